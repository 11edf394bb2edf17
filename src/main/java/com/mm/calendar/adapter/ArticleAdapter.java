/*
 * Shows news articles as one ungrouped run of rows on top of GroupedAdapter: setRecords wraps the
 * whole list in a single group, createItemViewHolder inflates the article row, and
 * bindItemViewHolder fills in title, intro and image and wires the tap. A tap opens the article's
 * URL in NewsWebActivity along with the article title.
 */
package com.mm.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.calendar.R;
import com.mm.calendar.bean.NewsBean;
import com.mm.calendar.group.GroupedAdapter;
import com.mm.calendar.news.NewsWebActivity;
import com.mm.calendar.utils.GifUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 *  类描述：文章列表适配器<br/>
 */
public class ArticleAdapter extends GroupedAdapter<String,NewsBean.DataBean> {

    private Context context;

    public ArticleAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * All items go into one group under the empty-string key with a single matching empty header,
     * so setData receives a one-entry map whose order LinkedHashMap keeps.
     */
    public void setRecords(List<NewsBean.DataBean> items) {
        LinkedHashMap<String,List<NewsBean.DataBean>> sortedItems = new LinkedHashMap<>();
        List<String> headers = new ArrayList();
        sortedItems.put("",items);
        headers.add("");
        setData(sortedItems,headers);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup container, int itemType) {
        return new ArticleViewHolder(inflater.inflate(R.layout.item_list_article,container,false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, NewsBean.DataBean item, int position) {
        ArticleViewHolder viewHolder = (ArticleViewHolder)holder;
        viewHolder.titleView.setText(item.getTitle());
        viewHolder.introView.setText(item.getIntro());
        GifUtils.loadGif(context,item.getImage(),viewHolder.iconView,0,0);
        // The tap is bound on the root view found by id, not on itemView, and is reset on each
        // bind so it opens the item now displayed.
        viewHolder.rootView.setOnClickListener(view -> openArticle(item,view));
    }

    private void openArticle(NewsBean.DataBean item, View view) {
        NewsWebActivity.startWithTitle(context, item.getUrl(), true, item.getTitle());
    }

    private static class ArticleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView introView;
        private ImageView iconView;
        private ViewGroup rootView;

        private ArticleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            introView = itemView.findViewById(R.id.content);
            iconView = itemView.findViewById(R.id.news_icon);
            rootView = itemView.findViewById(R.id.root);
        }
    }
}
