package cn.gov.draromex.trs.bmapp.call.ui;

import android.app.Activity;

public class VoiceCallActivity extends Activity {
}
