/*
 * Covers a pick-and-upload round trip. choose starts the system content picker with request code
 * 1. onActivityResult accepts only that code with a returned URI. read copies the file's name and
 * every byte into a FileContent. upload posts those bytes as a hand-built multipart body on a
 * Volley StringRequest. A parsed answer with status 0 puts the returned address into tv_url, and
 * openUrl then opens that text when it is tapped. Any failure along the way ends in a toast and
 * leaves tv_url unchanged.
 */
package cn.gov.draromex.trs.bmapp.mine.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.mine.ui.request.FileContent;
import cn.gov.draromex.trs.bmapp.mine.ui.request.RequestManager;
import cn.gov.draromex.trs.bmapp.mine.ui.request.UrlResult;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.ui.base.BaseFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * 我的申请: the user chooses an application file, it is uploaded (multipart "file" + "token") and
 * the address that comes back is shown; tapping the address opens it.
 */
public class MineApplyFragment extends BaseFragment {

    /**
     * Encodes only the multipart head and tail; the file's own bytes are written into the body as
     * they are.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    @BindView(R.id.tv_url)
    TextView tv_url;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_apply;
    }

    @OnClick(R.id.btn_choose)
    public void choose() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), 1);
    }

    @OnClick(R.id.tv_url)
    public void openUrl() {
        // The text is empty until an upload has succeeded, so a tap before then does nothing.
        if (tv_url.length() > 0) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tv_url.getText().toString())));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, another request code or a result with no content URI returns without
        // reading or uploading.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            // Reading happens before upload is called, so a file that cannot be read never starts
            // a request.
            upload(read(data.getData()));
        } catch (Exception e) {
            // Any exception from the query, the stream or the copy lands here.
            toast("读取文件失败");
        }
    }

    /** The chosen file's display name (the last path segment when the provider has none) and bytes. */
    private FileContent read(Uri uri) throws Exception {
        ContentResolver resolver = context.getContentResolver();
        FileContent file = new FileContent();
        // The last path segment is set first as a fallback. It is replaced only when the provider
        // returns a non-null DISPLAY_NAME in its first row.
        file.fileName = uri.getLastPathSegment();
        Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                file.fileName = cursor.getString(0);
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        InputStream in = resolver.openInputStream(uri);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8192-byte chunks until read returns -1 at the end of the stream. The whole
        // file ends up in memory, so file.bytes is as long as the file.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        file.bytes = out.toByteArray();
        return file;
    }

    private void upload(final FileContent file) {
        // The boundary is "bmapp" followed by the current millisecond time. It is final so the
        // overridden getBodyContentType and getBody use the same value.
        final String boundary = "bmapp" + System.currentTimeMillis();
        // The token is read once when the upload starts, and the body carries that value whenever
        // Volley asks for it.
        final String token = UserSession.getInstance().getToken();
        RequestManager.addRequest(new StringRequest(Request.Method.POST, ApiRequests.baseUrl() + "upload",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String answer) {
                        UrlResult result = new UrlResult();
                        try {
                            // parse fills status, msg and mUrl from the JSON answer.
                            result.parse(new JSONObject(answer));
                        } catch (Exception e) {
                            // A reply that is not JSON, or fails to parse, becomes status -1 with
                            // the failure text, so it takes the toast branch below.
                            result.status = -1;
                            result.msg = "上传失败";
                        }
                        // Only status 0 shows the address; any other status shows the server's msg
                        // as a toast.
                        if (result.status == 0) {
                            tv_url.setText(result.mUrl);
                        } else {
                            toast(result.msg);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and error HTTP statuses arrive here instead of
                        // onResponse.
                        toast("上传失败");
                    }
                }) {
            @Override
            public String getBodyContentType() {
                // The boundary must be declared in the content type so the server can split the
                // body at each "--" + boundary line.
                return "multipart/form-data; boundary=" + boundary;
            }

            @Override
            public byte[] getBody() {
                // The token part comes first, then the file part's headers with its file name and
                // octet-stream type. The blank line (\r\n\r\n) ends each part's headers, and the
                // raw file bytes follow straight after this head.
                String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token
                        + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
                byte[] start = head.getBytes(UTF8);
                // The leading CRLF ends the file data. The trailing "--" after the boundary closes
                // the multipart body.
                byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(UTF8);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                body.write(start, 0, start.length);
                body.write(file.bytes, 0, file.bytes.length);
                body.write(tail, 0, tail.length);
                return body.toByteArray();
            }
        });
    }

    private void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
