/*
 * Shows a context menu for one chat message, with a layout picked by message type. Each button
 * finishes with result code 1 (copy), 2 (delete), 3 (forward) or 4 (recall), which ChatFragment
 * reads under request code 14. Touching outside the menu closes it without setting a result.
 */
package cn.gov.draromex.trs.bmapp.chat;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.gov.draromex.trs.bmapp.R;

import com.hyphenate.chat.EMMessage;
import com.lilac.hypenate.easeui.ui.EaseBaseActivity;

public class ContextMenuActivity extends EaseBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EMMessage message = getIntent().getParcelableExtra("message");
        boolean isChatRoom = getIntent().getBooleanExtra("ischatroom", false);

        // TXT messages for video or voice calls use the location layout, big expressions use the
        // image layout, and other text uses the text layout. FILE also uses the location layout.
        // Types with no case here get no content view.
        switch (message.getType()) {
            case TXT:
            	if(message.getBooleanAttribute("is_video_call", false)||message.getBooleanAttribute("is_voice_call", false)){
            		setContentView(R.layout.em_context_menu_for_location);
            	}else if(message.getBooleanAttribute("em_is_big_expression", false)){
            		setContentView(R.layout.em_context_menu_for_image);
            	}else{
            	    setContentView(R.layout.em_context_menu_for_text);
            	}
                break;
            case LOCATION:
                setContentView(R.layout.em_context_menu_for_location);
                break;
            case IMAGE:
                setContentView(R.layout.em_context_menu_for_image);
                break;
            case VOICE:
                setContentView(R.layout.em_context_menu_for_voice);
                break;
            case VIDEO:
                setContentView(R.layout.em_context_menu_for_video);
                break;
            case FILE:
                setContentView(R.layout.em_context_menu_for_location);
                break;
        }
        // The forward view is null-checked because not every layout is known to contain it. It is
        // hidden for chat rooms.
        if (isChatRoom) {
            View forwardView = findViewById(R.id.forward);
            if (forwardView != null) {
                forwardView.setVisibility(View.GONE);
            }
        }

        // Recall is offered only for messages this user sent.
        if(message.direct() == EMMessage.Direct.RECEIVE){
            findViewById(R.id.recall).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes it with the default RESULT_CANCELED, which
        // ChatFragment ignores.
        finish();
        return true;
    }

    public void copy(View view) {
        // Each button handler sets a result code that ChatFragment.onActivityResult matches, then
        // closes the menu.
        setResult(1);
        finish();
    }

    public void delete(View view) {
        setResult(2);
        finish();
    }

    public void forward(View view) {
        setResult(3);
        finish();
    }
    
    public void recall(View view) {
        setResult(4);
        finish();
    }


}
