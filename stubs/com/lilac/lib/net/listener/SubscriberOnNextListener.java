// Stand-in for the maker's base library's SubscriberOnNextListener: a ResultCallback whose
// success reaches onNext and whose failure reaches onError.
package com.lilac.lib.net.listener;

import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.net.callback.ResultCallback;

public abstract class SubscriberOnNextListener extends ResultCallback<BaseResponse> {

    public abstract void onNext(BaseResponse model);

    public abstract void onError(String error);

    @Override
    public void onSuccess(BaseResponse data) {
        onNext(data);
    }

    @Override
    public void onFailure(String message) {
        onError(message);
    }
}
