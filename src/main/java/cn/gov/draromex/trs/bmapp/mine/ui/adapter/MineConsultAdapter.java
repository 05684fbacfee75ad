/*
 * Binds consult records to list rows built from item_mine_consult: the base adapter calls convert
 * for each visible item, and convert hands off to bindItem. bindItem fills in the title, the
 * submit time, the service type, and the reply time once the status reaches 2. It also sets a
 * reply-state line and a red dot. When the chat client holds a conversation for the record's
 * groupid with unread messages, the line shows an unread notice and the dot is shown. Otherwise
 * the line shows status_cn, coloured by is_reply, and the dot is hidden.
 */
package cn.gov.draromex.trs.bmapp.mine.ui.adapter;

import android.view.View;
import android.widget.TextView;

import cn.gov.draromex.trs.bmapp.PoliceApplication;
import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.mine.ui.consult.ConsultList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lilac.lib.util.DateFormatter;

import java.util.Map;

/**
 * * @Description:咨询适配器
 */
public class MineConsultAdapter extends BaseQuickAdapter<ConsultList.ConsultRecord, BaseViewHolder> {

    /**
     * Called by the base adapter each time a row is bound or rebound. Because bindItem is
     * protected, a subclass can replace the binding.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ConsultList.ConsultRecord consultRecord) {
        bindItem(baseViewHolder,consultRecord);
    }

    /**
     * Hands the row layout to the base adapter, which inflates it for every view holder it
     * creates.
     */
    public MineConsultAdapter() {
        super(R.layout.item_mine_consult);
    }

    protected void bindItem(BaseViewHolder helper, ConsultList.ConsultRecord consultRecord) {
        ((TextView)helper.getView(R.id.tv_sub_title)).setText("主题："+consultRecord.title);
        ((TextView)helper.getView(R.id.tv_sub_time)).setText("提交时间："+ DateFormatter.formatTimestamp(consultRecord.addtime));

        // For example, statusX 0 or 1 hides the reply time, while 2 or higher shows it. Both
        // branches set visibility explicitly, because a recycled row could otherwise keep the
        // previous row's state.
        if(consultRecord.statusX < 2){
            helper.getView(R.id.tv_replay_time).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_replay_time).setVisibility(View.VISIBLE);
            ((TextView)helper.getView(R.id.tv_replay_time)).setText("回复时间："+DateFormatter.formatTimestamp(consultRecord.replytime));
        }

        // Asks the chat client for every local conversation on each bind. The map key is matched
        // against the record's groupid.
        Map<String, EMConversation> allConversations = EMClient.getInstance().chatManager().getAllConversations();
        if(allConversations != null && consultRecord.groupid != null){
            //某个咨询有未读消息时
            EMConversation unReadConversation = allConversations.get(consultRecord.groupid);
            // At least one unread message overrides the normal status text with a green notice and
            // shows the red dot.
            if(unReadConversation != null && unReadConversation.getUnreadMsgCount() > 0){
                helper.getView(R.id.iv_red).setVisibility(View.VISIBLE);
                ((TextView)helper.getView(R.id.tv_replay_state)).setTextColor(PoliceApplication.appContext.getResources().getColor(R.color.btn_green_noraml));
                ((TextView)helper.getView(R.id.tv_replay_state)).setText("您有未读的消息");
            } else {
                // An is_reply of 1 gives green text and any other value gives blue. Both show
                // status_cn.
                if(1 == consultRecord.is_reply){
                    ((TextView)helper.getView(R.id.tv_replay_state)).setTextColor(PoliceApplication.appContext.getResources().getColor(R.color.btn_green_noraml));
                    ((TextView)helper.getView(R.id.tv_replay_state)).setText(consultRecord.status_cn);
                }else{
                    ((TextView)helper.getView(R.id.tv_replay_state)).setTextColor(PoliceApplication.appContext.getResources().getColor(R.color.btn_blue_normal));
                    ((TextView)helper.getView(R.id.tv_replay_state)).setText(consultRecord.status_cn);
                }
                // The dot must be hidden here and in the else branch below, since recycled rows
                // may still show it.
                helper.getView(R.id.iv_red).setVisibility(View.GONE);
            }
        }else{
            // Reached when there is no conversation map or the record has no groupid. It colours
            // the line the same way as above, and never shows the dot.
            if(1 == consultRecord.is_reply){
                ((TextView)helper.getView(R.id.tv_replay_state)).setTextColor(PoliceApplication.appContext.getResources().getColor(R.color.btn_green_noraml));
                ((TextView)helper.getView(R.id.tv_replay_state)).setText(consultRecord.status_cn);
            }else{
                ((TextView)helper.getView(R.id.tv_replay_state)).setTextColor(PoliceApplication.appContext.getResources().getColor(R.color.btn_blue_normal));
                ((TextView)helper.getView(R.id.tv_replay_state)).setText(consultRecord.status_cn);
            }
            helper.getView(R.id.iv_red).setVisibility(View.GONE);
        }

        ((TextView)helper.getView(R.id.tv_class_name)).setText("服务类型："+consultRecord.class_name);
    }

}
