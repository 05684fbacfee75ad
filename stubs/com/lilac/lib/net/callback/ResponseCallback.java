// Stand-in for the maker's base library's ResponseCallback: a ResultCallback over BaseResponse
// (the caller casts the answer to the type it passed to ResultSubscriber).
package com.lilac.lib.net.callback;

import com.lilac.lib.model.BaseResponse;

public abstract class ResponseCallback extends ResultCallback<BaseResponse> {
}
