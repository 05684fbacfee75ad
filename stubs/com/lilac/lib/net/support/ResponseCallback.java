// Stand-in for the maker's base library's ResponseCallback: a ResultCallback over BaseResponse
// (the caller casts the answer to the type it passed to ResultSubscriber).
package com.lilac.lib.net.support;

import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.net.callback.ResultCallback;

public abstract class ResponseCallback extends ResultCallback<BaseResponse> {
}
