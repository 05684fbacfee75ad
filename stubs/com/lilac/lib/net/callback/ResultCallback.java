// Stand-in for the maker's base library's ResultCallback: the outcome of one request, as the
// app's ResultSubscriber reports it (onSuccess with the parsed answer, onFailure with a message).
package com.lilac.lib.net.callback;

import com.lilac.lib.model.BaseResponse;

public abstract class ResultCallback<T extends BaseResponse> {

    public abstract void onSuccess(T data);

    /**
     * A failed request; by default handed on to onFail.
     */
    public void onFailure(String message) {
        onFail(message);
    }

    /**
     * Where callbacks that only care about the failure text override.
     */
    public void onFail(String message) {
    }
}
