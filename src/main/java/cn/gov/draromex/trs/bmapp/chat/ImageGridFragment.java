/*
 * Video picker: loadData reads every external video from MediaStore, newest first, into a
 * two-column grid, and a tap hands the chosen file back through the hosting activity's result and
 * closes it. The adapter's String[] items feed both the cell text and the returned extras.
 */
package cn.gov.draromex.trs.bmapp.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.gov.draromex.trs.bmapp.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lilac.lib.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频: the device's videos. A pick returns "path" and "dur" (seconds) to ImageGridActivity's caller.
 */
public class ImageGridFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /** Each item: the video's path, its name and its length in milliseconds. */
    BaseQuickAdapter<String[], BaseViewHolder> adapter = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_department_list) {
        // Shows the name and whole seconds: 65432 ms divides to 65, so the cell reads "name  65秒".
        @Override
        protected void convert(BaseViewHolder helper, String[] item) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item[1] + "  " + Long.parseLong(item[2]) / 1000 + "秒");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_only_recylerview;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void loadData(boolean useCache) {
        List<String[]> videos = new ArrayList<>();
        // The projection order fixes the column indexes read below: 0 path, 1 display name, 2
        // duration.
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, so the grid is cleared rather than left stale.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                videos.add(new String[]{cursor.getString(0), cursor.getString(1), String.valueOf(cursor.getLong(2))});
            }
            // Closed right after the copy, since the items hold plain strings and not the cursor.
            cursor.close();
        }
        adapter.setNewData(videos);
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        String[] video = adapter.getItem(position);
        // Duration is truncated to int seconds, as in the cells; 65432 ms gives dur 65.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("path", video[0]).putExtra("dur", (int) (Long.parseLong(video[2]) / 1000)));
        getActivity().finish();
    }
}
