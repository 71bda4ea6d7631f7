/*
 * Counts steps with the hardware step counter and stores them in a SQLite table that holds one row
 * per clock hour, keyed by text "yyyy/MM/dd HH:00:00". onStartCommand opens the database and loads
 * the newest row into lastRecordTime, stepStart, stepEnd and stepCount, then registers the sensor
 * listeners. Each counter event either updates that row or closes it and inserts a new one, so
 * these fields keep matching the newest row. getTodaySteps and exportRecords read the table back,
 * and onDestroy closes it and unregisters the listeners.
 */
package meta.helper;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import meta.uemapp.common.utils.CommonHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import meta.uemapp.gfy.appcode.AppGlobal;

import org.json.JSONArray;
import org.json.JSONObject;

public class StepService extends Service implements Handler.Callback {
    /**
     * True only after a step counter sensor exists and its listener has been registered in
     * onStartCommand.
     */
    public boolean counterRegistered = false;
    public SensorManager sensorManager;
    public Sensor counterSensor;
    public Sensor detectorSensor;
    public SensorCounterListener counterListener;
    public SensorDetectorListener detectorListener;
    public StepDb stepDb;
    /**
     * Time of the latest counter event; it is null until the first event, which is why
     * getTodaySteps checks it.
     */
    public Date lastEventTime;
    /**
     * Hour-aligned start time of the newest row; it holds epoch zero until loadLastRecord runs.
     */
    public Date lastRecordTime = new Date(0);
    /**
     * stepStart, stepEnd and stepCount mirror the newest row; stepEnd is the raw sensor total that
     * was last added into stepCount.
     */
    public int stepStart = 0;
    public int stepEnd = 0;
    public int stepCount = 0;
    /**
     * Raw running total from the step counter; a value below stepEnd is treated as the counter
     * having started again from zero.
     */
    public int sensorReading = 0;
    /**
     * Time of the last database write, used to hold back small updates for one minute.
     */
    public Date lastWriteTime = new Date(0);

    /**
     * Returns every row, ordered by theTime, as a JSON array of objects with four string values;
     * an empty table gives "[]", and an exception during the read returns the rows collected so
     * far.
     */
    public String exportRecords(){
        JSONArray array = new JSONArray();
        Cursor cursor =  stepDb.database.query(
                "step",
                new String[]{"theTime","stepCount","stepStart","stepEnd"},
                null,
                null,
                null,
                null,
                "theTime",
                null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                JSONObject object = new JSONObject();
                object.put("theTime", cursor.getString(0));
                object.put("stepCount", cursor.getString(1));
                object.put("stepStart", cursor.getString(2));
                object.put("stepEnd", cursor.getString(3));
                array.put(object);
                cursor.moveToNext();
            }
        } catch (Exception e) {
        }
        return array.toString();
    }

    public int getTodaySteps()
    {
        int stepStartOfToday = 0;
        // Compares calendar days by formatting both times as yyyy/MM/dd and parsing that back to
        // local midnight.
        boolean sameDay = lastEventTime != null && new Date(new SimpleDateFormat("yyyy/MM/dd").format(lastEventTime)).getTime() == new Date(new SimpleDateFormat("yyyy/MM/dd").format(lastRecordTime)).getTime();
        // Adds counter steps past stepEnd that are not yet written, such as held-back events: with
        // stepEnd 5000 and a reading of 5030 on the newest row's day, 30 is added.
        if (sameDay && (stepEnd>0) && stepEnd<sensorReading) stepStartOfToday = sensorReading-stepEnd;
        int stepStartFromDb = stepDb.getTodayStepCount();
        return stepStartOfToday+stepStartFromDb;
    }

    /**
     * Wraps appdata.db in the app files directory; theTime is the primary key, so each hour has at
     * most one row.
     */
    public class StepDb
    {
        public SQLiteDatabase database;
        public StepDb()
        {
            String filename = AppGlobal.getApplication().getFilesDir()+"/appdata.db";
            database =  SQLiteDatabase.openOrCreateDatabase(filename,null);
            if (database!=null)
            {
                String createStepTable = "create table if not exists step(theTime text primary key unique,stepStart int,stepEnd int,stepCount int);";
                database.execSQL(createStepTable);
            }
        }
        /**
         * Sums stepCount over rows whose first ten characters match today's date; when no row
         * matches, the SQL sum is NULL.
         */
        public int getTodayStepCount()
        {
            Cursor cursor =  database.query(
                    "step",
                    new String[]{"sum(stepCount)"},
                    "substr(theTime,1,10)=?",
                    new String[]{new SimpleDateFormat("yyyy/MM/dd").format(new Date())},
                    null,
                    null,
                    null,
                    null);
            if (cursor!=null && cursor.moveToFirst())
            {
                return cursor.getInt(0);
            }
            return 0;
        }
        /**
         * The values are spliced into the SQL text; inserting a theTime that already exists fails
         * the primary key constraint.
         */
        public void insertRecord(String theTime, int stepStart, int stepEnd, int stepCount)
        {
            String insertSql = "insert into step(theTime,stepStart,stepEnd,stepCount) values('"+theTime+"',"+stepStart+","+stepEnd+","+stepCount+");";
            database.execSQL(insertSql);
        }
        /**
         * Changes only the row whose theTime equals the given text exactly; if no row matches,
         * nothing changes.
         */
        public void updateRecord(String theTime, int stepEnd, int stepCount)
        {
            String updateSql = "update step set stepEnd="+stepEnd+",stepCount="+stepCount+" where theTime='"+theTime+"';";
            database.execSQL(updateSql);
        }
    }
    /**
     * Takes the row with the largest theTime, which is also the latest, because the zero-padded
     * year-first format sorts in time order.
     */
    public final void loadLastRecord()
    {
        Cursor cursor =  stepDb.database.query(
                "step",
                new String[]{"theTime","stepStart","stepEnd","stepCount"},
                null,
                null,
                null,
                null,
                "theTime desc",
                "1");
        // Defaults for an empty table; their old date sends the next counter event through the
        // multi-day branch, which opens a fresh row.
        String str = "2000/01/01 00:00:00,0,0,0";
        if (cursor!=null && cursor.moveToFirst())
        {
            str = cursor.getString(0)
                    + "," + (cursor.getInt(1)+"")
                    + "," + (cursor.getInt(2)+"")
                    + "," + (cursor.getInt(3)+"");
        }
        String[] arr = str.split(",");
        // Date(String) parses the text in the local time zone.
        lastRecordTime = new Date(arr[0]);
        stepStart = Integer.parseInt(arr[1]);
        stepEnd = Integer.parseInt(arr[2]);
        stepCount = Integer.parseInt(arr[3]);
    }
    @Override
    public IBinder onBind(Intent intent) {
        // The plain Binder exposes no methods, so binding gives clients nothing to call, and the
        // sensors start only through onStartCommand.
        return new Binder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public StepService() {


    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.d("计步","onDestroy");
        if (stepDb!=null && stepDb.database!=null) stepDb.database.close();
        // Each listener is removed together with the same sensor it was registered for in
        // onStartCommand.
        if (counterListener!=null && counterSensor!=null) sensorManager.unregisterListener(counterListener,counterSensor);
        if (detectorListener!=null && detectorSensor!=null) sensorManager.unregisterListener(detectorListener,detectorSensor);
        super.onDestroy();
    }

    /**
     * Turns each raw counter reading into a step delta since stepEnd and credits that delta to the
     * hourly rows.
     */
    public class SensorCounterListener implements SensorEventListener
    {
        //监听步数计数器传感器
        @Override
        public void onSensorChanged(SensorEvent sensorEvent)
        {
            Log.d("计步","onSensorChanged");
            // The step counter reports a float running total, which is truncated here.
            sensorReading = (int) sensorEvent.values[0];
            lastEventTime = new Date();
            // An unchanged reading means there are no new steps to record.
            if (sensorReading==stepEnd) return;
            // Within a minute of the last write, deltas of ten or fewer are skipped: with stepEnd
            // 1000, a reading of 1008 is ignored and 1015 goes on. The local stepStart holds only
            // this delta.
            if (lastEventTime.getTime()<(lastWriteTime.getTime()+(1*60*1000))){
                int stepStart = sensorReading>stepEnd?(sensorReading-stepEnd):sensorReading;
                if (stepStart<=10) return;
            }
            // The clock now reads earlier than the newest row, so the table is wiped and
            // loadLastRecord resets the fields to the empty-table defaults.
            if (lastEventTime.getTime()<lastRecordTime.getTime())
            {
                //当前时间早于上次记录时间，清空步数记录
                stepDb.database.execSQL("delete from step;");
                loadLastRecord();
            }
            // Because lastRecordTime is hour-aligned, this test means the event falls in the same
            // clock hour as the newest row.
            if (lastEventTime.getTime()<(lastRecordTime.getTime()+(60*60*1000)))
            {
                CommonHelper.logStep("在数据库最后时间1小时内:"+sensorReading);
                int stepStart = sensorReading>=stepEnd?(sensorReading-stepEnd):sensorReading;
                // The whole delta is dropped if it would push the row past 9000, for example
                // stepCount 8950 plus 100. stepEnd still moves on, so those steps are never
                // counted later.
                stepCount += (stepCount+stepStart)>9000?0:stepStart;
                stepEnd = sensorReading;

                // The row key is rebuilt from lastRecordTime.
                stepDb.updateRecord(new SimpleDateFormat("yyyy/MM/dd HH:00:00").format(lastRecordTime),stepEnd,stepCount);
                lastWriteTime = lastEventTime;
            }
            else
            {
                //和最后记录间隔1小时以上，先不管是不是同一天，都启动新纪录模式。1天=24时
                long days = (new Date(new SimpleDateFormat("yyyy/MM/dd").format(lastEventTime)).getTime() - new Date(new SimpleDateFormat("yyyy/MM/dd").format(lastRecordTime)).getTime()) / (60 * 60 * 24 * 1000);
                if (days<=1)
                {
                    CommonHelper.logStep("和最后记录间隔1天内:"+sensorReading);
                    //如果是1天以内，即同一天或隔一夜
                    long todayStepCount = stepDb.getTodayStepCount();
                    long interval = (lastEventTime.getTime() - lastRecordTime.getTime()) / 1000;//与上一记录相差的秒数
                    int stepDiff = sensorReading>=stepEnd?(sensorReading-stepEnd):sensorReading;
                    // Discards a delta larger than 2.5 steps per second since the row's start
                    // hour; for example, 3600 seconds allow at most 9000 steps.
                    stepDiff = stepDiff>(interval*2.5)?0:stepDiff;
                    // The delta is also discarded if it would push today's total past 900000.
                    stepDiff = (todayStepCount+stepDiff)>900000?0:stepDiff;
                    stepCount += stepDiff;
                    stepEnd = sensorReading;

                    // The steps since stepEnd go to the old hour's row first. Then a new row is
                    // started for the current hour, with the current reading as its baseline and a
                    // count of zero.
                    stepDb.updateRecord(new SimpleDateFormat("yyyy/MM/dd HH:00:00").format(lastRecordTime),stepEnd,stepCount);
                    lastRecordTime = new Date(new SimpleDateFormat("yyyy/MM/dd HH:00:00").format(lastEventTime));
                    stepEnd = stepStart = sensorReading;
                    stepCount = 0;
                    stepDb.insertRecord(new SimpleDateFormat("yyyy/MM/dd HH:00:00").format(lastRecordTime),stepStart,stepEnd,stepCount);
                    lastWriteTime = lastEventTime;
                }
                else if (days>1)
                {
                    CommonHelper.logStep("和最后记录间隔几天1天以上:"+sensorReading);
                    //如果一天以上，即隔几天，重建一条记录
                    lastRecordTime = new Date(new SimpleDateFormat("yyyy/MM/dd HH:00:00").format(lastEventTime));
                    stepEnd = stepStart = sensorReading;
                    stepCount = 0;
                    stepDb.insertRecord(new SimpleDateFormat("yyyy/MM/dd HH:00:00").format(lastRecordTime),stepStart,stepEnd,stepCount);
                    lastWriteTime = lastEventTime;
                }

            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    }

    public class SensorDetectorListener implements SensorEventListener
    {
        //监听步数检测器传感器
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // The value is read and then dropped, so detector events change no state.
            float count = sensorEvent.values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    }

    /**
     * Each resource is created only when its field is null, so repeated start commands neither
     * reopen the database nor register listeners twice.
     */
    @Override
    public int onStartCommand(Intent intent, int i, int i1) {
        Log.d("计步","onStartCommand");
        if (stepDb==null)
        {
            stepDb = new StepDb();
            // Must come after StepDb is created, because it queries stepDb.database.
            loadLastRecord();
        }
        if (sensorManager==null) sensorManager = (SensorManager) AppGlobal.getApplication().getSystemService(SENSOR_SERVICE);
        if (counterListener==null) counterListener = new SensorCounterListener();
        if (detectorListener==null) detectorListener = new SensorDetectorListener();
        if (counterSensor==null) {
            // On devices without this sensor the result is null, so counterRegistered stays false
            // and no steps are recorded; a later start command tries again.
            counterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (counterSensor!=null) {
                counterRegistered = true;
                sensorManager.registerListener(counterListener, counterSensor, SensorManager.SENSOR_DELAY_FASTEST);
            }
        }
        if (detectorSensor==null) {
            detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            if (detectorSensor!=null) {
                sensorManager.registerListener(detectorListener, detectorSensor, SensorManager.SENSOR_DELAY_FASTEST);
            }
        }
        // Asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what)
        {
            case 1:
                break;
        }
        // 消息需要后续传递
        return false;
    }
}
