/*
 * Shows the user's collected articles in a pull-to-refresh list that loads page by page through a
 * presenter. The presenter's callbacks (showCollections, showEmpty, showLoadFailed,
 * onCancelSuccess) update the shared dataList, pageNumber and the list's pull mode. Tapping a row
 * either opens the article detail screen or, in edit mode, toggles that row's chosen flag. In edit
 * mode the choose-all and delete buttons act on those flags, and a successful delete leaves edit
 * mode and reloads from page 1. onResume also reloads page 1, so the presenter must exist before
 * the screen first resumes.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.model.user.CollectionDto;
import com.dravotia.org.featuresmalltown.presentation.articleaction.CollectionContract;
import com.dravotia.org.featuresmalltown.presentation.articleaction.CollectionPresenterImpl;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebInforDetaliActivity;
import com.dravotia.org.featuresmalltown.presentation.view.user.CollectionAdapter;
import com.dravotia.org.featuresmalltown.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//收藏列表
public class CollectionActivity extends BaseActivity implements CollectionView {

    @BindView(R.id.collection_pulltolistview)
    PullToRefreshListView collection_pulltolistview;
    /**
     * The inner ListView taken from the pull-to-refresh wrapper; footers are added to and removed
     * from this view.
     */
    ListView listView;
    private CollectionAdapter adapter;
    private View footView;
    private TextView footTextView;
    /**
     * The page most recently requested; pull-down sets it to 1, pull-up adds 1, and failed or
     * empty later pages take 1 back off.
     */
    private int pageNumber = 1;

    @BindView(R.id.collection_edit_split)
    View collection_edit_split;
    @BindView(R.id.collection_edit_attion)
    LinearLayout collection_edit_attion;
    @BindView(R.id.collection_edit)
    TextView collection_edit;
    @BindView(R.id.collection_choose_all)
    TextView collection_choose_all;

    private ApiService dataService;
    private BaseActivity emptyActivity;
    private CollectionContract presenter;
    /**
     * Accumulates every loaded page in order; row position p in the list maps to index p - 1 here.
     */
    private List<CollectionDto.DataBean> dataList = new ArrayList<>();
    /**
     * Comma-joined news ids of the chosen rows, rebuilt on each delete click and reset to empty
     * after a successful delete.
     */
    private String deleteIds;
    private boolean editMode = false;       //编辑模式,取消或者编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        initListView();
    }

    private void initListView() {
        // The adapter is attached to the inner list, while the click and refresh listeners below
        // go on the wrapper.
        listView = collection_pulltolistview.getRefreshableView();
        registerForContextMenu(listView);
        adapter = new CollectionAdapter(this);
        listView.setAdapter(adapter);
        // 允许下拉刷新和上提加载
        collection_pulltolistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets the mode to BOTH, so pull-up loading is available again after
                // showCollections had limited it on the last page.
                collection_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
                pageNumber = 1;
                presenter.loadCollections(pageNumber);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNumber advances before the request; showEmpty or showLoadFailed step it back
                // if that page brings nothing.
                pageNumber++;
                presenter.loadCollections(pageNumber);
            }
        });

        collection_pulltolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 1 || position > dataList.size()) return; // header, footer or placeholder row
                // In edit mode a tap toggles the row's flag and recounts all rows to keep the
                // choose-all label in step, e.g. 3 of 3 chosen shows "取消全选", 2 of 3 shows "全选".
                if (editMode) {
                    int num = 0;
                    if (dataList.get(position - 1).isIfChoose()) {
                        dataList.get(position - 1).setIfChoose(false);
                    } else {
                        dataList.get(position - 1).setIfChoose(true);
                    }
                    adapter.notifyDataSetChanged();
                    for (CollectionDto.DataBean dto : dataList) {
                        if (dto.isIfChoose()) {
                            num++;
                        }
                    }
                    if (num == dataList.size()) {        //全选
                        collection_choose_all.setText("取消全选");
                    } else {
                        collection_choose_all.setText("全选");
                    }
                } else {
                    // Outside edit mode, the row's title, detail URL, image, news id and favourite
                    // state go to the detail screen as extras.
                    Intent intent = new Intent(CollectionActivity.this, WebInforDetaliActivity.class);
                    intent.putExtra("InforTitle", dataList.get(position - 1).getTitle());
                    intent.putExtra("InforUrl", dataList.get(position - 1).getDetail());
                    intent.putExtra("InforImg", dataList.get(position - 1).getTitleImage());
                    intent.putExtra("inforId", dataList.get(position - 1).getNewsid());
                    intent.putExtra("isFavorited", dataList.get(position - 1).getIsFavorited());
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every return to the screen, and presenter must already be built by
        // initViews.
        pageNumber = 1;
        presenter.loadCollections(pageNumber);

    }

    @Override
    public void initViews() {
        dataService = RetrofitClient.createService(ApiService.class);
        emptyActivity = new BaseActivity() {
            @Override
            public void initViews() {
            }


        };
        // The same activity is passed to the presenter twice, once as the view and once as a
        // context, along with an empty BaseActivity.
        presenter = new CollectionPresenterImpl(dataService, this, emptyActivity, this);
    }

    @Override
    public void showCollections(List<CollectionDto.DataBean> list, int totalPage) {
        finishRefresh();
        // Page 1 replaces the list, and later pages append, so a pull-down refresh discards
        // everything loaded before.
        if (pageNumber == 1) {
            dataList.clear();
        }
        // Each new row starts unchosen, so a reload never carries over old selections.
        for (CollectionDto.DataBean dto : list) {
            dto.setIfChoose(false);
            dataList.add(dto);
        }
        // Any rows at all show the edit button and clear the adapter's failed and empty flags, so
        // a good load hides an earlier error state.
        if (dataList != null && dataList.size() > 0) {
            collection_edit.setVisibility(View.VISIBLE);
            adapter.failed = false;
            adapter.empty = false;
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        } else if (dataList != null && dataList.size() == 0 && pageNumber == 1) {
            collection_edit.setVisibility(View.GONE);
            adapter.empty = true;
            adapter.notifyDataSetChanged();
        }

        // On the last page the footer is shown and pull-up is turned off, e.g. with totalPage 3
        // the third load adds the footer, while page 2 removes it and keeps BOTH.
        if (pageNumber == totalPage) {
            if (footView == null) {
                footView = LayoutInflater.from(this).inflate(R.layout.listview_footview, null);
                footTextView = (TextView) footView.findViewById(R.id.foot_view);
                footTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            // Removing before adding keeps at most one footer when the last page is loaded again
            // by a refresh.
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
            collection_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只能下拉刷新不能上拉加载
        } else {
            // The footer only exists once some load reached the last page, hence the null check.
            if (footView != null) {
                listView.removeFooterView(footView);
            }
            collection_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void onCancelEmpty() {

    }

    @Override
    public void showEmpty() {
        collection_edit.setVisibility(View.GONE);
        finishRefresh();
        // An empty first page clears the rows and allows only pull-down; an empty later page steps
        // pageNumber back, e.g. 3 to 2, so the next pull-up asks for page 3 again.
        if (pageNumber == 1) {
            dataList.clear();
            adapter.empty = true;
            adapter.notifyDataSetChanged();
            collection_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只能下拉刷新不能上拉加载
        } else {
            pageNumber--;
        }
        if (footView != null) {
            listView.removeFooterView(footView);
        }
    }

    @Override
    public void showLoadFailed() {
        collection_edit.setVisibility(View.GONE);
        finishRefresh();
        // A failed first page keeps the old rows but sets the adapter's failed flag; a failed
        // later page steps pageNumber back like showEmpty.
        if (pageNumber == 1) {
            adapter.failed = true;
            adapter.notifyDataSetChanged();
        } else {
            pageNumber--;
        }
        if (footView != null) {
            listView.removeFooterView(footView);
        }
    }

    @Override
    public void onCancelSuccess(String info) {
        // After a delete succeeds, edit mode ends and the list restarts at page 1, so deleted rows
        // drop out and paging starts over.
        deleteIds = "";
        ToastUtils.showTextDuration(this, info, Toast.LENGTH_SHORT);
        editMode = false;
        collection_edit.setText("编辑");
        collection_edit_split.setVisibility(View.GONE);
        collection_edit_attion.setVisibility(View.GONE);
        adapter.setChoiceMode(false);

        pageNumber = 1;
        presenter.loadCollections(pageNumber);
    }

    /**
     * Ends the wrapper's refresh animation; every load callback calls this first, whether or not
     * data arrived.
     */
    public void finishRefresh() {
        collection_pulltolistview.onRefreshComplete();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showTextDuration(this, message, Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.collection_edit)
    public void collectionEditClick() {     //编辑
        // Entering edit mode shows the choose and delete bar and turns off pulling, so no reload
        // replaces rows while they are being chosen.
        if (!editMode) {

            collection_edit_split.setVisibility(View.VISIBLE);
            collection_edit_attion.setVisibility(View.VISIBLE);
            collection_edit.setText("取消");
            collection_pulltolistview.setMode(PullToRefreshBase.Mode.DISABLED);
            adapter.setChoiceMode(true);
            adapter.notifyDataSetChanged();
            editMode = true;
        } else {
            collection_edit_split.setVisibility(View.GONE);
            collection_edit_attion.setVisibility(View.GONE);
            collection_edit.setText("编辑");
            collection_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
            collection_choose_all.setText("全选");
            // Leaving edit mode with cancel clears every chosen flag and resets the choose-all
            // label, so the next edit starts with nothing chosen.
            for (CollectionDto.DataBean dto : dataList) {
                dto.setIfChoose(false);
            }
            adapter.setChoiceMode(false);
            adapter.notifyDataSetChanged();
            editMode = false;

        }
    }

    @OnClick(R.id.collection_choose_all)
    public void collectionChooseAllClick() {        //全选
        // The button's own label holds the all-or-none state; a label matching neither text leaves
        // every flag unchanged.
        if (collection_choose_all.getText().equals("全选")) {
            collection_choose_all.setText("取消全选");
            for (CollectionDto.DataBean dto : dataList) {
                dto.setIfChoose(true);
            }
        } else if (collection_choose_all.getText().equals("取消全选")) {
            collection_choose_all.setText("全选");
            for (CollectionDto.DataBean dto : dataList) {
                dto.setIfChoose(false);
            }
        }
        // Choice mode is set again here, then the adapter redraws every row with the new flags.
        adapter.setChoiceMode(true);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.collection_choose_delete)
    public void collectionChooseDeleteClick() {     //删除
        deleteIds = "";
        StringBuilder sb = new StringBuilder();
        // Builds the ids with a trailing comma, e.g. rows with news ids 12 and 40 chosen give
        // "12,40,"; trim removes only whitespace, not the comma.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isIfChoose()) {
                sb.append(dataList.get(i).getNewsid());
                sb.append(",");
            }
        }
        deleteIds = sb.toString().trim();
        Log.i("删除关注", deleteIds);

        // With no row chosen the presenter receives an empty string.
        presenter.cancelCollection(deleteIds);

    }

    @OnClick(R.id.collection_goback)
    public void collectionGobackClick() {
        finish();
    }
}
