/*
 * Static helpers that build Intents for the app's screens and usually start them. Most screens are
 * fragments shown inside a generic host activity. createTitledIntent picks SubActivity or
 * SubActivity2 by title length and passes the fragment's class name and title as extras. Callers
 * then add screen-specific extras; "extra_data" carries a String id, a boolean or a record
 * depending on the screen. Login, main, register, reset password and chat are full activities
 * started directly. The open methods start the activity at once, while the create methods return
 * the Intent for the caller to launch.
 */
package cn.gov.draromex.trs.bmapp.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.gov.draromex.trs.bmapp.chat.ChatActivity;
import cn.gov.draromex.trs.bmapp.login.ui.IdentifyFragment;
import cn.gov.draromex.trs.bmapp.login.ui.LoginActivity;
import cn.gov.draromex.trs.bmapp.login.ui.RegisterActivity;
import cn.gov.draromex.trs.bmapp.login.ui.ResetPasswordActivity;
import cn.gov.draromex.trs.bmapp.login.ui.VerifyPwdFragment;
import cn.gov.draromex.trs.bmapp.main.ClueFragment;
import cn.gov.draromex.trs.bmapp.main.MainActivity;
import cn.gov.draromex.trs.bmapp.main.fragment.AlermDetailFragment;
import cn.gov.draromex.trs.bmapp.main.fragment.BaseWebFragment;
import cn.gov.draromex.trs.bmapp.main.fragment.ConsultDetailFragment;
import cn.gov.draromex.trs.bmapp.main.fragment.ConsultFragment;
import cn.gov.draromex.trs.bmapp.main.fragment.DepartmentListFragment;
import cn.gov.draromex.trs.bmapp.main.fragment.JurisdictionFragment;
import cn.gov.draromex.trs.bmapp.main.fragment.ServiceInfoFragment;
import cn.gov.draromex.trs.bmapp.main.fragment.ServiceListFragment;
import cn.gov.draromex.trs.bmapp.main.model.ClassListResponse.ConsultClass;
import cn.gov.draromex.trs.bmapp.main.fragment.SubmitResultFragment;
import cn.gov.draromex.trs.bmapp.mine.ui.AboutUsFragment;
import cn.gov.draromex.trs.bmapp.mine.ui.MineApplyFragment;
import cn.gov.draromex.trs.bmapp.mine.ui.MineConsultFragment2;
import cn.gov.draromex.trs.bmapp.mine.ui.MineFragment;
import cn.gov.draromex.trs.bmapp.mine.ui.MineSettingFragment;
import cn.gov.draromex.trs.bmapp.mine.ui.consult.ConsultList.ConsultRecord;

import com.lilac.lib.ui.base.SubActivity;
import com.lilac.lib.ui.base.SubActivity2;

public class Navigator {
    /**
     * The empty title always selects SubActivity and gives the host no title text.
     */
    public static Intent createIntent(Context context, Class<?> fragmentClass) {
        return createTitledIntent(context, fragmentClass, "");
    }

    public static Intent createTitledIntent(Context context, Class<?> fragmentClass, String title) {
        Intent intent;
        // Null or empty titles, or titles of up to 14 chars, use SubActivity, and 15 or more use
        // SubActivity2. For example, "我的咨询" has 4 chars and gets SubActivity. Length is counted in
        // Java chars.
        if(TextUtils.isEmpty(title) || title.length() <= 14)
            intent = new Intent(context, SubActivity.class);
        else
            intent = new Intent(context, SubActivity2.class);
        // The host receives the fragment's class name as a String, not the Class object.
        intent.putExtra("extra_class_name", fragmentClass.getName());
        intent.putExtra("extra_activity_title", title);
        return intent;
    }

    public static void openMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP, if MainActivity already exists in the task, the activities above it are
        // finished instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    public static void openLoginNewTask(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK lets this be started from a non-Activity context, such as the application
        // context used by ResultSubscriber when a session expires.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //从咨询记录打开聊天界面
    public static void openChat(Context context, String userId, ConsultRecord record) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        // Both chat intents send chatType 2. extra_key_extra_type tells ChatActivity whether it
        // got a ConsultRecord ("extra_native") or only a request id from a push ("extra_push").
        intent.putExtra("chatType", 2);
        intent.putExtra("extra_data", record);
        intent.putExtra("extra_key_extra_type", "extra_native");
        context.startActivity(intent);
    }

    /**
     * The Intent is returned unstarted so the caller can launch it or wrap it.
     */
    public static Intent createPushChatIntent(Context context, String requestId){
        Intent intent = new Intent(context, ChatActivity.class);
        // ChatActivity must read this exact key spelling to find the request id.
        intent.putExtra("extra_key_requset_id", requestId);
        intent.putExtra("chatType", 2);
        intent.putExtra("extra_key_extra_type", "extra_push");
        return intent;
    }

    //服务大厅
    public static void openServiceList(Context context, String title, String servId) {

        // The parameter order here is title then servId, the reverse of openServiceInfo, so
        // callers must pass them accordingly.
        Intent intent = createTitledIntent(context, ServiceListFragment.class, title);
        intent.putExtra("extra_service_id", servId);
        context.startActivity(intent);
    }

    public static void openServiceInfo(Context context, String servId, String title) {
        Intent intent = createTitledIntent(context, ServiceInfoFragment.class, title);
        intent.putExtra("extra_service_id", servId);
        context.startActivity(intent);
    }

    public static void openMine(Context context) {
        context.startActivity(createIntent(context, MineFragment.class));
    }

    public static void openMineApply(Context context) {
        context.startActivity(createIntent(context, MineApplyFragment.class));
    }

    public static void openMineConsult(Context context) {
        context.startActivity(createTitledIntent(context, MineConsultFragment2.class, "我的咨询"));
    }

    public static void openMineSetting(Context context) {
        context.startActivity(createTitledIntent(context, MineSettingFragment.class, "系统设置"));
    }

    public static void openConsultDetail(Context context, String classId, String className) {
        Intent intent = createTitledIntent(context, ConsultDetailFragment.class, className);
        intent.putExtra("extra_data", classId);
        context.startActivity(intent);
    }

    //咨询分类: 更多, 1 报警, 2 我的咨询, 其他 咨询表单
    public static void openConsultClass(Context context, ConsultClass item) {
        // isMore is checked before type, so a "more" item opens the consult list whatever its
        // type.
        if (item.isMore) {
            openConsult(context);
        } else if (item.type == 1) {
            openAlermDetail(context, item.id, item.class_name);
        } else if (item.type == 2) {
            openMineConsult(context);
        } else {
            // Any type other than 1 or 2, including 0, opens the consult form with the item id as
            // "extra_data".
            openConsultDetail(context, item.id, item.class_name);
        }
    }

    public static void openConsult(Context context) {
        context.startActivity(createTitledIntent(context, ConsultFragment.class, "便民咨询"));
    }

    public static void openDepartmentList(Context context, String countyId, String jurisdictionId) {
        Intent intent = createTitledIntent(context, DepartmentListFragment.class, "选择派出所");
        // The county id travels under the key "extra_country_id", which the department list must
        // read.
        intent.putExtra("extra_country_id", countyId);
        intent.putExtra("extra_key_jurisdiction_id", jurisdictionId);
        context.startActivity(intent);
    }

    public static void openJurisdiction(Context context, boolean pickDepartment, String classId) {
        Intent intent = createTitledIntent(context, JurisdictionFragment.class, "选择辖区");
        // NO_HISTORY keeps the jurisdiction picker out of the back stack once the user leaves it.
        // setFlags is safe here because createTitledIntent sets no flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Here "extra_data" is a boolean, while other screens put a String under the same key, so
        // each fragment must read it with the matching type.
        intent.putExtra("extra_data", pickDepartment);
        intent.putExtra("extra_class_id", classId);
        context.startActivity(intent);
    }

    public static void openClue(Context context) {
        context.startActivity(createTitledIntent(context, ClueFragment.class, "线索类型"));
    }




    public static void openRegister(Context context) {
        // Register and reset password are full activities, so they bypass the fragment host and
        // get no title extras.
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    public static void openWeb(Context context, String url) {
        // Like createIntent, this passes an empty title, so the web screen always opens in
        // SubActivity with no title.
        Intent intent = createIntent(context, BaseWebFragment.class);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    public static void openWebWithTitle(Context context, String url, String title) {
        Intent intent = createTitledIntent(context, BaseWebFragment.class, title);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }
    /**
     * This builds the same Intent as openWeb but returns it instead of starting it.
     */
    public static Intent createWebIntent(Context context, String url) {
        Intent intent =  createIntent(context, BaseWebFragment.class);
        intent.putExtra("extra_url",url);
        return intent;
    }
    public static void openResetPassword(Context context) {
        context.startActivity(new Intent(context, ResetPasswordActivity.class));
    }

    public static void openIdentify(Context context, boolean passwordVerified){
        Intent intent = createTitledIntent(context, IdentifyFragment.class, "实名认证");
        intent.putExtra("extra_data", passwordVerified);
        context.startActivity(intent);
    }

    public static void openVerifyPwd(Context context) {
        context.startActivity(createTitledIntent(context, VerifyPwdFragment.class, "验证密码"));
    }

    public static void openSubmitResult(Context context, boolean isSuccess, String errorMsg) {
        Intent intent = createIntent(context, SubmitResultFragment.class);
        // The result screen reads the success flag from "extra_data" and shows errorMsg from
        // "extra_msg_fail" when the flag is false.
        intent.putExtra("extra_data", isSuccess);
        intent.putExtra("extra_msg_fail", errorMsg);
        context.startActivity(intent);
    }

    public static void openAlermDetail(Context context, String classId, String title) {
        // title is used as the screen title, and its length decides the host activity.
        Intent intent = createTitledIntent(context, AlermDetailFragment.class, title);
        // classId is passed as a String under "extra_data", the same way openConsultDetail passes
        // it.
        intent.putExtra("extra_data", classId);
        context.startActivity(intent);
    }

    public static void openAboutUs(Context context) {
        context.startActivity(createTitledIntent(context, AboutUsFragment.class, "关于我们"));
    }
}
