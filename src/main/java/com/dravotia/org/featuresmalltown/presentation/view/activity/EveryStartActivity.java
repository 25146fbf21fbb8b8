/*
 * Splash screen that waits three seconds and then sends the user either to the first-run guide or
 * to the main screen. It opens the database through DatabaseHelper version 1 and schedules a
 * one-shot TimerTask for 3000 ms. That task runs on the Timer's own thread, so it only posts
 * message 1 to the handler, which does the query and the navigation on the main thread. A row in
 * firstCome, written by FirstStartActivity when its enter button is tapped, means the guide was
 * finished.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.util.DatabaseHelper;

import java.util.Timer;
import java.util.TimerTask;

public class EveryStartActivity extends Activity{
    private final Timer timer = new Timer();
    private TimerTask timerTask;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_start);
        dbHelper = new DatabaseHelper(EveryStartActivity.this,1);
        database = dbHelper.getWritableDatabase();
        timerTask =new TimerTask() {
            @Override
            public void run() {
                // The hop through the handler keeps the query and startActivity off the Timer
                // thread.
                Message msg = new Message();
                msg.what=1;
                handler.sendMessage(msg);            }
        };
        timer.schedule(timerTask, 3000);
    }
    /**
     * Created in a field initializer while the activity is built on the main thread, so
     * handleMessage runs on the main looper.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // The task fires once, so cancelling here ends the Timer thread after its single use.
            timer.cancel();
            timerTask.cancel();
            Cursor cursor =  database.rawQuery("select * from firstCome",null);
            // On a fresh cursor, moveToNext is true when at least one row exists; the row's
            // contents are never read.
            if (cursor.moveToNext()){
                Intent intent = new Intent(EveryStartActivity.this, MainActivity.class);
                startActivity(intent);
                EveryStartActivity.this.finish();
                cursor.close();
                database.close();
            }else {
                Intent intent = new Intent(EveryStartActivity.this, FirstStartActivity.class);
                startActivity(intent);
                EveryStartActivity.this.finish();
                cursor.close();
                database.close();
                EveryStartActivity.this.finish();
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the three seconds end stops the timer, drops a message already posted and
        // closes the database.
        timer.cancel();
        handler.removeMessages(1);
        database.close();
    }
}
