package cn.gov.draromex.trs.bmapp.chat;

import com.lilac.lib.ui.base.SubActivity;

/**
 * Hosts ImageGridFragment (extra_class_name), so that the chosen video comes back to ChatFragment's
 * request 11.
 */
public class ImageGridActivity extends SubActivity {
}
