/*
 * Binds news items into item_news rows of a RecyclerView through BaseQuickAdapter, whose convert
 * callback passes each holder and item to bindNewsItem.
 */
package cn.gov.draromex.trs.bmapp.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.main.model.NewsListResponse;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewsRecyclerAdapter2 extends BaseQuickAdapter<NewsListResponse.NewsItem, BaseViewHolder> {

    public NewsRecyclerAdapter2() {
        super(R.layout.item_news);
    }

    protected void bindNewsItem(BaseViewHolder helper, NewsListResponse.NewsItem item) {
        ((TextView) helper.getView(R.id.tv_content)).setText(item.title);
        ((TextView) helper.getView(R.id.tv_source)).setText(item.source);
        // Visibility is set in both branches because holders are reused. A row hidden for an item
        // without imgurl must be made visible again before Glide loads the next image. GONE lets
        // the text take the freed space.
        if (!TextUtils.isEmpty(item.imgurl)) {
            helper.getView(R.id.iv_logo).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.imgurl).asBitmap().into((ImageView) helper.getView(R.id.iv_logo));
        } else {
            helper.getView(R.id.iv_logo).setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListResponse.NewsItem item) {
        bindNewsItem(helper, item);
    }
}
