/*
 * Shows the user's followed towns in a pull-to-refresh list, loaded page by page through the
 * presenter, and lets the user pick towns to unfollow. Pulls and onResume set page and call
 * presenter.loadAttentions. The presenter answers through showAttentions, showEmpty or
 * showLoadFailed, and each of these reads the same page field to decide whether to replace, append
 * or roll back. dataList is shared by the adapter and the click handlers, and each item's ifChoose
 * flag holds the selection in edit mode. Deleting sends the chosen town ids to
 * presenter.cancelAttention, and onCancelSuccess leaves edit mode and reloads page 1.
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
import com.dravotia.org.featuresmalltown.presentation.articleaction.AttentionContract;
import com.dravotia.org.featuresmalltown.presentation.articleaction.AttentionPresenterImpl;
import com.dravotia.org.featuresmalltown.presentation.model.user.AttentionDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebTownDetailActivity;
import com.dravotia.org.featuresmalltown.presentation.view.user.AttentionAdapter;
import com.dravotia.org.featuresmalltown.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/** 关注的界面 */
public class AttentionActivity extends BaseActivity implements AttentionView {

    @BindView(R.id.attention_pulltolistview) PullToRefreshListView attention_pulltolistview;
    @BindView(R.id.attention_edit_split) View attention_edit_split; // 全选 删除 的分割线
    @BindView(R.id.attention_edit_attion) LinearLayout attention_edit_attion; // 全选 删除所在的线性布局
    @BindView(R.id.attention_edit) TextView attention_edit; // 编辑
    @BindView(R.id.attention_choose_all) TextView attention_choose_all; // 全选

    private AttentionAdapter adapter;

    private View footView; // 最后一页时显示的footview
    private TextView footTextView; // footView中的文字

    /**
     * This is the page the latest request asked for, starting at 1. A pull-up raises it before
     * loading, and showEmpty or showLoadFailed lower it again when a later page brings nothing.
     */
    private int page = 1;
    /**
     * Holds the rows in list order, and the adapter is given this same list. A tap at list
     * position p maps to index p - 1.
     */
    private List<AttentionDto.DataBean> dataList = new ArrayList<>();
    ListView listView;
    /**
     * While true, a row tap toggles ifChoose instead of opening town details, and pulling is
     * disabled.
     */
    private boolean editMode; // 编辑模式
    private String deleteIds; // 需要删除关注的town的ids

    private ApiService component;
    private BaseActivity hostActivity;
    private AttentionContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attention);
        ButterKnife.bind(this);

        setupListView();
    }

    /** 配置 ListView 的点击事件 */
    private void setupListView(){
        listView = attention_pulltolistview.getRefreshableView();
        registerForContextMenu(listView); // 注册长按
        adapter = new AttentionAdapter(AttentionActivity.this);
        listView.setAdapter(adapter);
        // 下拉上拉刷新
        attention_pulltolistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restores BOTH because an earlier last page left the list in
                // PULL_FROM_START.
                attention_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
                AttentionActivity.this.page = 1;
                // 加载关注列表
                presenter.loadAttentions(page);
            }
            @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request, so the callbacks can tell which page
                // was asked for.
                AttentionActivity.this.page = AttentionActivity.this.page + 1;
                // 加载关注列表
                presenter.loadAttentions(page);
            }
        });
        // 配置点击事件  非编辑模式: 进入小镇简介; 编辑模式: 切换选中状态
        attention_pulltolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 1 || position > dataList.size()) return; // header, footer or placeholder row
                if (editMode == true){ // 编辑模式
                    // position - 1 skips the leading row. For example, tapping position 1 toggles
                    // dataList[0].
                    if (dataList.get(position - 1).isIfChoose()==true){
                        dataList.get(position - 1).setIfChoose(false);
                    }else {
                        dataList.get(position - 1).setIfChoose(true);
                    }
                    adapter.notifyDataSetChanged();
                    // Counts the chosen rows to keep the choose-all label in step. With 3 rows,
                    // choosing the third after the other two gives 3 == 3 and the label becomes
                    // 取消全选. Unchoosing any row then gives 2, and the label returns to 全选.
                    int allSize = 0;
                    for (AttentionDto.DataBean data : dataList) {
                        if (data.isIfChoose() == true){
                            allSize ++;
                        }
                    }
                    if (allSize == dataList.size()){ // 全选状态
                        attention_choose_all.setText("取消全选");
                    }else { // 非全选状态
                        attention_choose_all.setText("全选");
                    }
                }else { // 非编辑模式
                    // The town's name, detail, id and follow flag are passed as extras for the
                    // detail screen.
                    Intent intent = new Intent(AttentionActivity.this, WebTownDetailActivity.class);
                    intent.putExtra("townTitle", dataList.get(position - 1).getName());
                    intent.putExtra("townDetail", dataList.get(position - 1).getDetail());
                    intent.putExtra("townId", dataList.get(position - 1).getTownid());
                    intent.putExtra("isFavorited", dataList.get(position - 1).getIsFollowd());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Runs on every return to the screen, so presenter must already have been built by initViews.
     * The label reset matches the reloaded rows, whose ifChoose flags showAttentions clears.
     */
    @Override protected void onResume() {
        super.onResume();
        // onResume reloads from page 1, so after returning from town details the list is replaced.
        page = 1;
        presenter.loadAttentions(page);
        attention_choose_all.setText("全选");
    }

    /** 初始化MVP */
    @Override public void initViews() {
        // 创建Service对象
        component = RetrofitClient.createService(ApiService.class);
        // 创建宿主Activity
        hostActivity = new BaseActivity() {
            @Override
            public void initViews() {
            }
        };
        // 构建Presenter
        presenter = new AttentionPresenterImpl(component, this, hostActivity, this);
    }

    /** 处理成功请求的关注列表数据 */
    @Override public void showAttentions(List<AttentionDto.DataBean> attentionList, int totalPage) {
        // The refresh indicator stops first, so it ends whichever branch follows.
        finishRefresh();
        // Page 1 replaces the list, so a pull-down refresh or the reload after onCancelSuccess drops
        // old rows; later pages are appended to what is already there.
        if (page == 1){
            dataList.clear();
        }
        for (AttentionDto.DataBean data :attentionList ) {
            // Every incoming row starts unchosen, so any reload also drops an earlier selection.
            data.setIfChoose(false);
            dataList.add(data);
        }
        // After appending, a nonempty list shows its rows and the edit button. An empty list on
        // page 1 switches the adapter to its empty state instead.
        if (dataList != null && dataList.size() > 0) { // 请求成功状态
            attention_edit.setVisibility(View.VISIBLE);
            adapter.failed = false;
            adapter.empty = false;
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        } else if (dataList != null && dataList.size() == 0 && page == 1) { // 请求成功但状为空
            attention_edit.setVisibility(View.GONE);
            adapter.empty = true;
            adapter.notifyDataSetChanged();
        }
        // 如果最后一页，显示底部没有更多数据
        if (page == totalPage) {
            if (footView == null) {
                footView = LayoutInflater.from(this).inflate(R.layout.listview_footview, null);
                footTextView = (TextView) footView.findViewById(R.id.foot_view);
                footTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            // Removing before adding keeps a single footer when several loads end on the last
            // page.
            listView.removeFooterView(footView);
            listView.addFooterView(footView);
            // 设置只能下拉加载，不能上拉加载
            attention_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            if (footView != null) {
                listView.removeFooterView(footView);
            }
            // 可以上拉加载更多
            attention_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override public void showEmpty() {
        attention_edit.setVisibility(View.GONE);
        finishRefresh();
        if (page == 1) {
            dataList.clear();
            adapter.empty = true;
            adapter.notifyDataSetChanged();
            attention_pulltolistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // A later page that came back empty undoes the pull-up increment. For example, page 3
            // returns to 2, so the next pull-up asks for page 3 again.
            page--;
        }
        if (footView != null) {
            listView.removeFooterView(footView);
        }
    }

    @Override public void showLoadFailed() {
        attention_edit.setVisibility(View.GONE);
        finishRefresh();
        if (page == 1) {
            // On page 1 the adapter switches to its failed state, and the rows already in dataList
            // are left in place.
            adapter.failed = true;
            adapter.notifyDataSetChanged();
        } else {
            page--;
        }
        if (footView != null) {
            listView.removeFooterView(footView);
        }
    }

    public void finishRefresh() {
        attention_pulltolistview.onRefreshComplete();
    }

    @Override public void onCancelSuccess(String message) {
        // After the success message, editing is left, selection mode is cleared and the list is
        // reloaded from page 1.
        deleteIds = "";
        attention_edit.setText("编辑");
        ToastUtils.showTextDuration(AttentionActivity.this, message, Toast.LENGTH_SHORT);
        // 显示数据 重新加载
        editMode = false;
        attention_edit_split.setVisibility(View.GONE);
        attention_edit_attion.setVisibility(View.GONE);
        // Rows need no explicit unchoose here, because the reload through showAttentions resets
        // ifChoose on every new row.
        adapter.setChoiceMode(false);
        page = 1;
        presenter.loadAttentions(page);
    }

    @Override public void onCancelEmpty() {

    }

    @Override public void showMessage(String message) {
        ToastUtils.showTextDuration(AttentionActivity.this, message, Toast.LENGTH_SHORT);
    }

    /** 编辑 */
    @OnClick(R.id.attention_edit) public void attentionEditClick(){
        if (editMode==false){ // 非编辑模式
            attention_edit_split.setVisibility(View.VISIBLE);
            attention_edit_attion.setVisibility(View.VISIBLE);
            attention_edit.setText("取消");
            // DISABLED stops refresh callbacks, so dataList and the selection on it cannot change
            // while choosing.
            attention_pulltolistview.setMode(PullToRefreshBase.Mode.DISABLED);
            adapter.setChoiceMode(true);
            adapter.notifyDataSetChanged();
            editMode = true;
        }else{ // 编辑模式
            attention_edit_split.setVisibility(View.GONE);
            attention_edit_attion.setVisibility(View.GONE);
            attention_edit.setText("编辑");
            attention_pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
            attention_choose_all.setText("全选");
            // Leaving edit mode drops all choices, so reopening it starts with nothing chosen.
            for (AttentionDto.DataBean data : dataList) {
                data.setIfChoose(false);
            }
            adapter.setChoiceMode(false);
            adapter.notifyDataSetChanged();
            editMode = false;
        }
    }

    /** 全选 */
    @OnClick(R.id.attention_choose_all) public void attentionChooseAllClick(){
        // The label text doubles as the state: 全选 means not every row is chosen. Any other text
        // changes no flags, but choice mode is still set and the list redrawn.
        if (attention_choose_all.getText().equals("全选")){ // 当前是全选,需要进行全选点击事件
            attention_choose_all.setText("取消全选");
            for (AttentionDto.DataBean data : dataList) {
                data.setIfChoose(true);
            }
        }else if (attention_choose_all.getText().equals("取消全选")){ // 当前是取消全选,需要进行取消全选点击事件
            attention_choose_all.setText("全选");
            for (AttentionDto.DataBean data : dataList) {
                data.setIfChoose(false);
            }
        }
        adapter.setChoiceMode(true);
        adapter.notifyDataSetChanged();
    }

    /** 删除选中的小镇关注 */
    @OnClick(R.id.attention_choose_delete) public void attentionChooseDeleteClick() {
        deleteIds="";
        StringBuilder sb=new StringBuilder();
        // Collects the chosen town ids in list order, each followed by a comma. For example,
        // chosen ids 3 and 7 give "3,7,". With nothing chosen, cancelAttention is still called
        // with an empty string.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isIfChoose()==true){
                sb.append(dataList.get(i).getTownid()).append(",");
            }
        }
        deleteIds = sb.toString().trim();
        Log.i("删除关注",deleteIds);
        presenter.cancelAttention(deleteIds);
    }

    /** 返回 */
    @OnClick(R.id.attention_goback) public void attentionGobackClick(){
        // Closes this screen and returns to the activity beneath it.
        finish();
    }

}
