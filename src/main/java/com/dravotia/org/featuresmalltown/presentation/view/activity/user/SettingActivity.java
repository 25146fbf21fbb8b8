/*
 * Settings screen that shows the size of the app's cache, clears it, opens a password change or
 * login screen, and logs out. onCreate binds the views before initView, which sets the header and
 * starts a background CacheSizeTask that writes the formatted size into the cache label. Tapping
 * that label runs ClearCacheTask, which empties the internal and external caches off the main
 * thread and then starts a new CacheSizeTask to refresh the label. Logout wipes the stored person
 * rows and the login preferences before returning to MainActivity.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.util.CacheUtil;
import com.dravotia.org.featuresmalltown.util.DatabaseHelper;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.MainActivity;

/**
 * to change settings
 */
public class SettingActivity extends BaseActivity{
    @BindView(R.id.setting_title)
    RelativeLayout setting_title;
    @BindView(R.id.clean_cache)
    TextView clean_cache;
    /**
     * Set only in logoutClick; the database is closed again right after the delete.
     */
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come before initView, which reads setting_title and clean_cache; until binding they
        // are null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // The title and back button sit inside the header layout, so they are looked up within
        // setting_title rather than in the whole activity.
        TextView title = (TextView) setting_title.findViewById(R.id.base_title);
        title.setText("设置");
        ImageView back = (ImageView) setting_title.findViewById(R.id.base_goback);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showCacheSize(clean_cache);
    }

    @Override
    public void initViews() {

    }

    @OnClick(R.id.go_alter)
    public void goAlterClick(){
        // IF_LOGIN picks the target: a logged-in user goes to the password change screen, anyone
        // else to the login screen.
        if (PreferenceUtil.getBoolean(SettingActivity.this, "IF_LOGIN")){
            startActivity(new Intent(SettingActivity.this,AlterLoginPwdActivity.class));
        }else{
            startActivity(new Intent(SettingActivity.this,LoginActivity.class));
        }
    }

    @OnClick(R.id.logout)
    public void logoutClick(){
        dbHelper = new DatabaseHelper(SettingActivity.this, 1);
        database = dbHelper.getWritableDatabase();
        // Clears every row of the person table before the preference keys below are reset.
        database.execSQL("delete from person");
        database.close();
        PreferenceUtil.putBoolean(SettingActivity.this,"IF_LOGIN",false);
        // After logout IF_LOGIN is false, MEMBER_USERID is 0 and the nick name, phone and avatar
        // keys hold empty strings.
        PreferenceUtil.putInt(SettingActivity.this,"MEMBER_USERID",0);
        PreferenceUtil.putString(SettingActivity.this,"MEMBER_NICK_NAME","");
        PreferenceUtil.putString(SettingActivity.this,"MEMBER_PHONE","");
        PreferenceUtil.putString(SettingActivity.this,"MEMBER_AVATAR","");
        startActivity(new Intent(SettingActivity.this, MainActivity.class));
        // Finishing removes the settings screen, so pressing back from MainActivity does not
        // return to it after logout.
        finish();
    }

    @OnClick(R.id.clean_cache)
    public void cleanCacheClick(){
        clearCache(clean_cache);
    }

    /**
     * 显示缓存大小
     */
    public void showCacheSize(TextView cacheView){
        new CacheSizeTask(cacheView).execute();
    }

    /**
     * 清除缓存
     */
    public void clearCache(TextView cacheView){
        new ClearCacheTask(cacheView).execute();
    }

    /**
     * Measures the cache on a worker thread and shows the formatted result on the main thread; as
     * an inner class it reads getCacheDir from the enclosing activity.
     */
    class CacheSizeTask extends AsyncTask<Void,Void,String>{
        TextView sizeView;

        public CacheSizeTask(TextView cacheView){
            this.sizeView = cacheView;
        }

        @Override
        protected void onPostExecute(String cacheSize) {
            // 显示缓存大小
            showSize(cacheSize);
        }

        protected void showSize(String cacheSize) {
            super.onPostExecute(cacheSize);
            sizeView.setText(cacheSize);
        }

        @Override
        protected String doInBackground(Void... params) {
            String cacheSize = "";
            long totalSize = 0;
            try{
                // Only the internal cache directory is measured; if sizing throws, totalSize stays
                // 0 and the label shows the formatted zero size.
                totalSize = CacheUtil.getFolderSize(getCacheDir());
            }catch (Exception e){
                e.printStackTrace();
            }
            Log.d("SettingPresenterImpl","size = " + totalSize);
            cacheSize = CacheUtil.formatSize(totalSize);
            return cacheSize;
        }

    }

    /**
     * Runs both cache wipes off the main thread, then refreshes the label and confirms with a
     * toast.
     */
    class ClearCacheTask extends AsyncTask<Void,Void,Void>{
        TextView cacheView;

        public ClearCacheTask(TextView cacheView){
            this.cacheView = cacheView;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onCacheCleared();
            // Starts a fresh CacheSizeTask, because the label still shows the size from before the
            // wipe.
            showCacheSize(cacheView);
            Toast.makeText(getApplicationContext(),"清除缓存成功",Toast.LENGTH_SHORT).show();
        }

        protected void onCacheCleared(){
            super.onPostExecute(null);
        }

        @Override
        protected Void doInBackground(Void... params) {
            CacheUtil.clearInternalCache(SettingActivity.this);
            CacheUtil.clearExternalCache(SettingActivity.this);
            return null;
        }
    }
}
