/*
 * Shows one of two policy article categories as a paged list with pull-down refresh and pull-up
 * loading. The "policyType" extra picks the title and the category id: 1 gives the first, and any
 * other value gives the second. Every request sends that id with the current page to the
 * CategoryArticleLoader. Results come back through the PolicyView callbacks. These share the page
 * counter, the accumulated articles list, the adapter's empty and failed flags and a lazily
 * created footer with the pull listeners. The page counter changes before each request, and the
 * callbacks either keep it or roll it back.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.policy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.content.CategoryArticleLoader;
import com.dravotia.org.featuresmalltown.presentation.content.PolicyArticlePresenter;
import com.dravotia.org.featuresmalltown.presentation.model.infor.InforArticleDto;
import com.dravotia.org.featuresmalltown.presentation.view.adapter.infor.InforArticleAdapter;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebInforDetaliActivity;

import java.util.ArrayList;
import java.util.List;

public class PolicyActivity extends BaseActivity implements PolicyView {
    @BindView(R.id.policy_pulltolistview)
    PullToRefreshListView policy_pulltolistview;
    @BindView(R.id.policy_title)
    RelativeLayout policy_title;
    TextView titleView;
    ImageView backButton;
    private ListView listView;
    private InforArticleAdapter adapter;
    private CategoryArticleLoader presenter;
    private ApiService service;
    private BaseActivity placeholderActivity;
    private View footView;
    private TextView footTextView;
    private int page = 1;
    private List<InforArticleDto.DataBean> articles = new ArrayList<>();
    private int policyType =1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Read before initTitleAndList, which uses it for both the title and the first request; a
        // missing extra defaults to 1.
        policyType = intent.getIntExtra("policyType", 1);
        initTitleAndList();
    }

    private void initTitleAndList() {
        titleView = (TextView) policy_title.findViewById(R.id.base_title);
        backButton = (ImageView) policy_title.findViewById(R.id.base_goback);
        if (policyType == 1) {
            titleView.setText("国家政策");
        }else  {
            titleView.setText("地区政策");
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Footers are added to this inner ListView, and the adapter is set on it at the end of
        // this method.
        listView = policy_pulltolistview.getRefreshableView();
        registerForContextMenu(listView);
        adapter = new InforArticleAdapter(this);
        if (policyType ==1){
            // Uses the presenter built in initViews, so that method must already have run when
            // this request is made.
            presenter.loadCategoryArticles("10001", page);
        }else {
            presenter.loadCategoryArticles("10002", page);
        }


        policy_pulltolistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down turns pull-up back on, since the last page or an empty first page
                // turns it off. It also restarts from page 1, so the next result replaces the
                // list.
                policy_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
                page = 1;
                if (policyType ==1){
                    presenter.loadCategoryArticles("10001", page);
                }else {
                    presenter.loadCategoryArticles("10002", page);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page is advanced before the request is sent; showEmpty and showError roll it
                // back when that page fails.
                page++;
                if (policyType ==1){
                    presenter.loadCategoryArticles("10001", page);
                }else {
                    presenter.loadCategoryArticles("10002", page);
                }
            }
        });
        policy_pulltolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The footers and the empty or failed row open nothing.
                if (adapter.empty || adapter.failed || i < 1 || i > articles.size()) return;
                // List positions are one ahead of articles: position 1 opens articles.get(0), and
                // the guard above excludes position 0 and footer rows past the last article.
                Intent intent = new Intent(PolicyActivity.this, WebInforDetaliActivity.class);
                intent.putExtra("InforTitle", articles.get(i - 1).getTitle());
                intent.putExtra("InforUrl", articles.get(i - 1).getDetail());
                intent.putExtra("InforImg", articles.get(i-1).getTitleImage());
                intent.putExtra("inforId", articles.get(i-1).getNewsid());
                intent.putExtra("isFavorited", articles.get(i - 1).getIsFavorited());
                startActivity(intent);
            }
        });

        listView.setAdapter(adapter);

    }

    @Override
    public void initViews() {
        service = RetrofitClient.createService(ApiService.class);
        placeholderActivity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        presenter = new PolicyArticlePresenter(service, this, placeholderActivity, this);

    }

    @Override
    public void showArticles(List<InforArticleDto.DataBean> articles, int totalPages) {
        finishRefresh();
        // Page 1 replaces the accumulated rows and any later page appends, e.g. 10 rows on page 1
        // plus 10 on page 2 gives 20 rows.
        if (page == 1) {
            this.articles.clear();
            this.articles.addAll(articles);
        } else {
            this.articles.addAll(articles);
        }
        if (this.articles != null && this.articles.size() > 0) {
            adapter.failed = false;
            adapter.empty = false;
            adapter.setItems(this.articles);
            adapter.notifyDataSetChanged();
        } else if (this.articles != null && this.articles.size() == 0 && page == 1) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();
        }
        // Reaching the last page shows the footer and allows pulling from the start only, e.g.
        // with totalPages 3 the third page's result turns off further pull-ups. Any other page
        // removes the footer and allows both directions.
        if (page == totalPages) {
            // The footer is inflated once and reused; its click listener does nothing.
            if (null == footView) {
                footView = LayoutInflater.from(this).inflate(R.layout.listview_footview, null);
                footTextView = (TextView) footView.findViewById(R.id.foot_view);

                footTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
            // Removing before adding keeps the footer from being attached twice when the last page
            // is loaded again after a pull-down.
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
            policy_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            if (footView != null) {
                listView.removeFooterView(footView);
            }
            policy_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
        }

    }

    @Override
    public void showEmpty() {
        finishRefresh();
        // Only page 1 switches the list to the empty state. An empty later page is rolled back,
        // so the next pull-up asks for it again.
        if (page == 1) {
            adapter.empty = true;
            adapter.notifyDataSetChanged();
            // Pull-up is turned off so an empty first page cannot advance to page 2.
            policy_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            page--;
        }
        // The footer is taken down on every empty result, whatever the page.
        if (footView != null) {
            listView.removeFooterView(footView);
        }
    }

    @Override
    public void showError() {
        finishRefresh();
        // The failure state is shown only for the first page. A failure on a later page keeps the
        // rows that are already loaded and rolls the page back.
        if (page == 1) {
            // The failed flag stays set until a later non-empty result in showArticles clears it.
            adapter.failed = true;
            adapter.notifyDataSetChanged();
        } else {
            page--;
        }
        if (footView != null) {
            listView.removeFooterView(footView);
        }
    }

    /**
     * 结束加载动画
     */
    public void finishRefresh() {
        // Stops the pull-to-refresh animation; each result callback calls it first, so the list
        // leaves the loading state whatever the outcome.
        policy_pulltolistview.onRefreshComplete();
    }
}
