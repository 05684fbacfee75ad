package cn.gov.draromex.trs.bmapp.login.ui;

import android.app.Activity;

public class ResetPasswordActivity extends Activity {
}
