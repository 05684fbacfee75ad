// Stand-in for the maker's base library's LoadingDialog: the loading form of TipDialog
// (showLoading(..).autoDismiss(..)), used by the submit forms.
package com.lilac.lib.ui.dialog;

import android.content.Context;

public class LoadingDialog extends TipDialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
