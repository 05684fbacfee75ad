package cn.gov.draromex.trs.bmapp.chat;

import android.app.Activity;

public class ImageGridActivity extends Activity {
}
