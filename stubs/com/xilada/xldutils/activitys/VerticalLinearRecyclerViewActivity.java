// Stand-in for xldutils (not published): a title-bar screen holding a SwipeRefreshLayout around a
// vertical RecyclerView, an empty view shown while the adapter has no rows, and a load-more line.
package com.xilada.xldutils.activitys;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xilada.xldutils.adapter.BaseRecyclerAdapter;

public abstract class VerticalLinearRecyclerViewActivity extends TitleBarActivity {

    public static final int DEFAULT_DIVIDER = Color.parseColor("#EEEEEE");

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView loadMoreText;
    private RecyclerView.Adapter adapter;

    protected abstract RecyclerView.Adapter setAdapter();

    protected abstract void pullDownRefresh();

    protected abstract void loadMore();

    @Override
    protected int setContentLayout() {
        return 0;
    }

    @Override
    protected void onCreateContent(FrameLayout content) {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(this);
        FrameLayout frame = new FrameLayout(this);
        recyclerView = new RecyclerView(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        emptyView = new LinearLayout(this);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyImage = new ImageView(this);
        emptyText = new TextView(this);
        emptyView.addView(emptyImage);
        emptyView.addView(emptyText);
        frame.addView(recyclerView);
        frame.addView(emptyView);
        swipeRefreshLayout.addView(frame);
        loadMoreText = new TextView(this);
        loadMoreText.setGravity(Gravity.CENTER);
        column.addView(swipeRefreshLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        column.addView(loadMoreText);
        content.addView(column);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullDownRefresh();
            }
        });
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return recyclerView.canScrollVertically(-1);
            }
        });
        // Also told after a layout that changes the rows in view (dx = dy = 0): a page that fits the
        // screen leaves its last row in view without a scroll.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastRowInView = RecyclerView.NO_POSITION;

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int last = emptyView.getVisibility() != View.VISIBLE && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1
                        ? adapter.getItemCount() - 1 : RecyclerView.NO_POSITION;
                if (last != RecyclerView.NO_POSITION && last != lastRowInView) {
                    loadMore();
                }
                lastRowInView = last;
            }
        });
        adapter = setAdapter();
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showEmptyWhenNoRows();
            }
        });
        showEmptyWhenNoRows();
    }

    private void showEmptyWhenNoRows() {
        int rows = adapter instanceof BaseRecyclerAdapter ? ((BaseRecyclerAdapter) adapter).getData().size() : adapter.getItemCount();
        emptyView.setVisibility(rows == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initView() {
    }

    public void setEmptyTxt(String text, int imageRes) {
        emptyText.setText(text);
        emptyImage.setImageResource(imageRes);
    }

    public void setItemDecoration(int color, final int height) {
        final Paint paint = new Paint();
        paint.setColor(color);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, height);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
                }
            }
        });
    }

    public void setLoadMoreText(String text) {
        loadMoreText.setText(text);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }
}
