/*
 * Video editing screen. It plays the file given in the "SrcFile" extra in an AlphaMovieView and
 * lets the user mark a start and end second on a RangeBar, scrub with a rotary knob and tune
 * effect sliders. Each slider or switch change is written to default shared preferences and to the
 * static app_params fields, and raises VideoRenderer.ProgramRefresh to 1. A 100 ms timer copies
 * the playback position into the progress bar and clock text, and pauses playback once it passes
 * the right thumb. The Done button passes the file and both second indices to trim_progress2.
 * Dialogs built on one repeated pattern pick colour presets from a cover-flow pager or write
 * recording settings to preferences, and the inner PlayerThread is a MediaCodec decoder that times
 * frames through shared timing fields.
 */
package com.torviTra.Odyssey.com.nifty.homepage2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import com.googlecode.mp4parser.BasicContainer;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.torviTra.Odyssey.com.nifty.homepage2.coverflow.CoverFlowContainer;
import com.torviTra.Odyssey.com.nifty.homepage2.coverflow.VelocityViewPager;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

/**
 * Implements OnDismissListener with an empty onDismiss. Each dialog in this class installs its own
 * dismiss listener instead of using this one.
 */
public class effect_frame_bright extends Activity
        implements DialogInterface.OnDismissListener{

    private static final long TIMEOUT_US = 1;
    static final int CUSTOM_DIALOG_ID = 0;
    private static final int HOLO_BLUE = 0xff33b5e5;
    /**
     * Default range-bar colours, saved to and restored from instance state. The thumb defaults of
     * -1 are opaque white as ARGB ints (0xFFFFFFFF).
     */
    private static final int DEFAULT_BAR_COLOR = 0xffcccccc;
    private static final int DEFAULT_CONNECTING_LINE_COLOR = 0xff33b5e5;
    private static final int DEFAULT_THUMB_COLOR_NORMAL = -1;
    private static final int DEFAULT_THUMB_COLOR_PRESSED = -1;
    /**
     * The editor's window hides the status and navigation bars, and they come back only for a
     * moment on a swipe.
     */
    private static final int IMMERSIVE_FULL_SCREEN = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
    VideoView videoView;
    AlphaMovieView video_view;
    public static RotaryKnobViewFX jogView;
    ProgressBar TimeSeekBar;
    /**
     * Set to mode_blue when the preset panel opens and by every colour button. The pager's preset
     * switch acts only while filter_mode equals mode_blue.
     */
    int filter_mode = 0;
    int mode_normal = 0;
    int mode_blue = 1;
    int mode_blown = 2;
    int mode_pinck = 3;
    int mode_water = 4;
    int mode_yellow = 5;
    int mode_wb = 6;
    /**
     * Index of the last page selected in the cover-flow pager. onPageSelected writes it and
     * onPageScrollStateChanged reads it, so a preset is taken from the page where the pager
     * settled.
     */
    public int pos = 0;
    public boolean is_Scrolled = false;
    CoverFlowContainer mContainer;
    PagerAdapter Padapter;
    ViewPager pager;
    /**
     * Six cover-flow pages, one for each preset position 0 to 5 handled in the page listener. All
     * six colour buttons reuse this same list.
     */
    private List<SampleItem> sample_blue_Items = Arrays.<SampleItem>asList(
			new SampleItem(R.drawable.normalfilter,""),
			new SampleItem(R.drawable.bluefilter1,""),
			new SampleItem(R.drawable.bluefilter2,""),
			new SampleItem(R.drawable.bluefilter3,""), 
            new SampleItem(R.drawable.bluefilter4,""),
			new SampleItem(R.drawable.bluefilter5,""));
    private RangeBar rangeSelectBar;
    int cut_mode = 1;
    int audio_channel = 1;
    /**
     * Last thumb indices, in seconds, seen by the range listener. Comparing them with the new
     * indices tells which thumb moved. onCreate seeds them with the initial thumb positions.
     */
    int old_rangeSelectBarLeftIndex = 0;
    int old_rangeSelectBarRightIndex = 0;
    /**
     * Set to 1 by the timer when playback runs past the right thumb. The Play button then seeks
     * back to the left thumb before starting, and clears it.
     */
    int end_of_stop = 0;
    /**
     * While nonzero, the timer leaves TimeSeekBar alone; the clock text still updates.
     */
    int seek_on=0;
    /**
     * Jog target in milliseconds, taken from the knob rotation accumulated in rotate.
     */
    int position = 0;
    TextView jog_position;
    TextView done;
    TextView Option;
    TextView HdrText1;
    TextView HdrText2;
    ImageView customDialog_ImageView2,customDialog_ImageView3 ;
	TextView customDialog_TextView1,customDialog_TextView2,customDialog_TextView3;
	ImageView customDialog_ImageView1;
	TextView customDialog_Mode1,customDialog_Mode2,customDialog_Mode3;
    Surface mDecoderSurface;
    Button wb_filter;
    Button water_filter;
    Button yellow_filter;
    Button brown_filter;
    Button blue_filter;
    Button pink_filter;
    SeekBar HueSeekbar,SatSeekbar,MixSeekbar,ContSeekbar,Value1Bar,Value2Bar;
    Switch Mono_SW,Hdr_SW;
    ImageButton Play,Pause;
    ImageView set_a,set_b;
    float Display_rasio = 1.0f;
    Handler mHandler;
    Timer mTimer;
    /**
     * Application context stored in onCreate. It is static, so every instance shares the most
     * recently stored one.
     */
    static Context context_app;
    public static SurfaceHolder holder;
    MediaFormat audio_format;
    MediaFormat format;
    long duration;
	WindowManager wm;
	int clientHeight,clientWidth,surface_w,surface_h,minSize;
	Dialog EffectViewDialog;
	public static int view_stop=0;
    private AudioTrack mAudioTrack;
    /**
     * Shared with PlayerThread: the media time, in milliseconds divided by speed, that lines up
     * with startMs. PlayerThread's seekTo and play reset it.
     */
    public static long lastOffset = 0;
    /**
     * Milliseconds subtracted from elapsed time in the decoder's curTimeMs values.
     */
    public static long play_pos = 0;
    /**
     * Playback speed factor. Frame due times are presentation time divided by it, so 2.0 halves
     * every wait.
     */
    public static float speed=1.000f;
    /**
     * -1 means unset. getRealTimeUsForMediaTime stores the wall-clock minus media-time gap on its
     * first call, and because the field is static every PlayerThread shares that one value.
     */
    public static long mDeltaTimeUs = -1;
    public static boolean MuxerStart = false;
    /**
     * 1 while a dialog opened from the system list is showing. SystemListDialog resets it to 0, an
     * item click sets it to 1, and each sub-dialog's dismiss listener sets it back to 0.
     */
    public static int sub_dismis = 0;
    /**
     * Presentation time of the last rendered frame. A smaller new value marks a backward jump and
     * resets the timing base.
     */
    private long lastPresentationTimeUs;
    /**
     * Wall-clock base in milliseconds, from System.nanoTime, that PlayerThread times frames
     * against.
     */
    private long startMs;
    private long startTime;
    File wavfile;
    /*
	 * マージを行う
	 *
	 * @param parts マージする分割ファイル群（順番に並べておくこと）
	 * @param outFile マージ後出力ファイル
	 */
	public void merge(List<File> parts, File outFile) {
		// Takes only track 0 of each part, so each part must carry the wanted stream as its first
		// track. An IOException while reading or writing is swallowed, and the caller gets no sign
		// of failure.
		try {
			// 空のビデオを作成
			Movie finalMovie = new Movie();
			Track[] tracks = new Track[parts.size()];
			for(int i = 0; i < parts.size(); i++) {
				// できた断片動画を読み込み
				Movie movie = MovieCreator.build(parts.get(i).getPath());
				// 断片動画から映像を取り出し
				tracks[i] = movie.getTracks().get(0);
			}
			// 断片動画を連結
			finalMovie.addTrack(new AppendTrack(tracks));

			// 出力用ストリームを作成
			FileOutputStream fos = new FileOutputStream(outFile);
			// DefaultMp4Builder turns the in-memory Movie into a box structure. The cast to
			// BasicContainer lets writeContainer stream it onto the file channel.
			BasicContainer container = (BasicContainer) new DefaultMp4Builder().build(finalMovie);
			// 連結した動画情報+動画ファイルを出力
			container.writeContainer(fos.getChannel());
			fos.close();
		} catch (IOException e) {
		}
	}

    /**
     * Colours saved in onSaveInstanceState under four keys and read back in
     * onRestoreInstanceState. Both methods must use the same key strings.
     */
    private int mBarColor = DEFAULT_BAR_COLOR;
    private int mConnectingLineColor = DEFAULT_CONNECTING_LINE_COLOR;
    private int mThumbColorNormal = DEFAULT_THUMB_COLOR_NORMAL;
    private int mThumbColorPressed = DEFAULT_THUMB_COLOR_PRESSED;



    double old_rotate = 0;
    double rotate_start = 0;
    double touchX =0;
    double touchY =0;
    double delta_rotate = 0;
    double rotate = 0;
    String SrcPath = "";
    private PlayerThread mPlayer = null;
    int play_start = 0;
    int playing = 1;

    private boolean seeked = false;
    public long old_period=0;
    int offset_count=0;
    private long diff = 0;
    private long lastSeekedTo = 0;
    private long lastCorrectPresentationTimeUs=0;
    long trans_pos=0;
    float pitch = 1.0f;
    int sampleRate = 44100;
    float rate=1.0f;
    
	int maxSize =0;
	int chanel = 2;

	 long data_length = 0;

     int audio_track=1;
     int video_track=1;
     int track_write = 0;
	 int srcWidth = 0;
     int srcHeight = 0;
     long realTimeUs = -1;
     long videoTimeUs = 0;
     long offset = 0;
     long VideoNowPosition = 0;
     int audio_seeked = 0;
     long stop_positionUs = 0;
     int start_pos = 0;
     long audio_position = 0;
     long decode_pause = 0;
     long decode_offset_starttime = 0;
     long decode_offset_endtime = 0;
     long start_stop_offset = 0;

    /**
     * Stores the four range-bar colours so that a recreated activity gets the same values back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("BAR_COLOR", mBarColor);
        outState.putInt("CONNECTING_LINE_COLOR", mConnectingLineColor);
        outState.putInt("THUMB_COLOR_NORMAL", mThumbColorNormal);
        outState.putInt("THUMB_COLOR_PRESSED", mThumbColorPressed);
    }


    /**
     * Runs only when there is saved state, so the four keys written above are present. It also
     * looks the range bar up again from the current content view.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mBarColor = savedInstanceState.getInt("BAR_COLOR");
        mConnectingLineColor = savedInstanceState.getInt("CONNECTING_LINE_COLOR");
        mThumbColorNormal = savedInstanceState.getInt("THUMB_COLOR_NORMAL");
        mThumbColorPressed = savedInstanceState.getInt("THUMB_COLOR_PRESSED");
        rangeSelectBar = (RangeBar) findViewById(R.id.rangeSelectBar1);
    }

	/**
	 * <系統の設定>
	 */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void SystemListDialog(){
		// Builds the two-row settings list: row 0 opens VideoDialog and row 1 opens sizeDialog.
		// effectlist is filled after the dialog is shown and cleared on every dismiss, so
		// reopening never stacks duplicate rows.
		View v = View.inflate(this, R.layout.dialog_custom, null);
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		// Reset here so that it reads 0 until a row opens a sub-dialog.
		sub_dismis = 0 ;
        // Clearing effectlist on dismiss stops the next call from appending a second pair of rows.
        // The immersive flags are reapplied to the activity window after the list closes.
        b.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                effectlist.clear();
                getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FULL_SCREEN);
            }
        });
		b.setView(v);
		SystemDialog = b.create();
        // From API 26 on, overlay windows must use TYPE_APPLICATION_OVERLAY. Older releases get
        // TYPE_SYSTEM_ALERT instead. The same branch is repeated in every dialog below.
        if(Build.VERSION.SDK_INT>=26){
			SystemDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		}else{
			SystemDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
    	// A transparent window background lets the inflated layout draw its own frame.
    	SystemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Shown before sizing. getAttributes then returns the params of the live window, and
		// setAttributes applies the new width to it.
		SystemDialog.show();

		WindowManager.LayoutParams lp = SystemDialog.getWindow().getAttributes();
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Portrait (taller than wide) uses the full display width and landscape uses 70%. On a
		// landscape display 1920 px wide the dialog is 1344 px wide.
		if(display.getHeight() > display.getWidth()){
		    lp.width = (int)(display.getWidth() * 1.0);
		}else{
			lp.width = (int)(display.getWidth() * 0.7);
		}
		// Top-left gravity pins the dialog to the corner of the window.
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		SystemDialog.getWindow().setAttributes(lp);
		// Rows are added only now, after the previous dismiss emptied effectlist.
		effectListData();
        ListView lv = (ListView) SystemDialog.getWindow().findViewById(R.id.listView1);
		// SimpleAdapter copies each row's "item_text" into the title view and "item_img", a
		// drawable id, into the image view.
		SimpleAdapter adapter = new SimpleAdapter(
				this,
				effectlist,
				R.layout.item_main,
				new String[] { "item_text","item_img"},
				new int[] { R.id.title, R.id.albumart });
	    lv.setAdapter(adapter);
	    Button btn;
	    btn = (Button) SystemDialog.getWindow().findViewById(R.id.close_button);
	    btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				effectlist.clear();
				SystemDialog.dismiss();
			}
		});
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
            	// Marks a sub-dialog as open; that dialog's dismiss listener sets the flag back to
            	// 0.
            	sub_dismis = 1 ;
                // The sub-dialog is shown before this list is dismissed. Any other position does
                // nothing and leaves the list open.
                if(pos == 0){
                	VideoDialog();
                	SystemDialog.dismiss();
                }else if(pos == 1){
                	sizeDialog();
                	SystemDialog.dismiss();
                }
            }
        });
	}

    /**
     * Reapplies immersive mode every time the activity returns to the foreground, in addition to
     * the dialog dismiss listeners that do the same.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FULL_SCREEN);
    }

	/**
	 * Row sources for the SimpleAdapters. Each row is a map with the keys "item_text" and
	 * "item_img". Only effectlist, rotation_list and preview_list are filled in this class.
	 */
	ArrayList<Map<String, Object>> effectlist = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> exporse_list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> ui_list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> recsizes_list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> preview_list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> flush_list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> focus_list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> filter_list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> save_list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> video_bitrate_list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> audio_bitrate_list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> fifo_list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> iframe_list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> white_list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> shine_list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> rotation_list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> direct_start__list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> direct_end__list = new ArrayList<Map<String, Object>>();
    ArrayList<Map<String, Object>> rec_caution__list = new ArrayList<Map<String, Object>>();

    /**
     * Two rows whose order must match the positions tested in SystemListDialog's click listener.
     */
    private void effectListData() {
        add_data("ビデオビットレート",R.drawable.ic_blur_on_white_24dp);
        add_data("サイズ（縮小率）",R.drawable.wind_zoom);
	}

	/**
	 * Appends one row map to effectlist. The list is emptied on dismiss, so the rows do not pile
	 * up across openings.
	 */
	private void add_data(String text,int imageRes){
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("item_text", text);
		data.put("item_img", imageRes);
		effectlist.add(data);
	}
    public Dialog SystemDialog;
	public Dialog rotationDialog;
	/**
	 * <ローテーションの設定>
	 */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void rotationDialog(){
        // Four-row list that stores the chosen orientation under Rotate180_key as the string "0"
        // to "3", one value per row of rotationListData. The dialog is shown, sized and wired
        // first, and rotation_list is filled just before the adapter is built.
        View v = View.inflate(this, R.layout.dialog_custom, null);
		AlertDialog.Builder b = new AlertDialog.Builder(this);
        // Clearing rotation_list on dismiss keeps the next opening at four rows, and resetting
        // sub_dismis marks the sub-dialog closed.
        b.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                rotation_list.clear();
                sub_dismis = 0 ;
            }
        });
        b.setView(v);
        rotationDialog = b.create();
        if(Build.VERSION.SDK_INT>=26){
            rotationDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }else{
            rotationDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        rotationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rotationDialog.show();
        WindowManager.LayoutParams lp = rotationDialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Portrait uses 90% of the display width and landscape 50%. Every other settings dialog
        // below uses the same split.
        if(display.getHeight() > display.getWidth()){
            lp.width = (int)(display.getWidth() * 0.9);
        }else{
            lp.width = (int)(display.getWidth() * 0.5);
        }
        // x and y of 0 with top-left gravity place the dialog at the window corner.
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        Button btn;
        btn = (Button) rotationDialog.getWindow().findViewById(R.id.close_button);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rotation_list.clear();
                rotationDialog.dismiss();
            }
        });
        rotationDialog.getWindow().setAttributes(lp);
        rotationListData();
        ListView lv = (ListView) rotationDialog.getWindow().findViewById(R.id.listView1);
        SimpleAdapter adapter = new SimpleAdapter(
        this,
        rotation_list,
        R.layout.item_main,
        new String[] { "item_text","item_img"},
        new int[] { R.id.title, R.id.albumart });
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                // commit writes synchronously on the UI thread. Every value is stored as a string,
                // so Rotate180_key must be read with getString.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_bright.this);
                final SharedPreferences.Editor editor = sharedPreferences.edit();
                // Positions beyond 3 write nothing but still close the dialog.
                if(pos == 0){
                    editor.putString("Rotate180_key", "0");
                    editor.commit();
                }else if(pos == 1){
                    editor.putString("Rotate180_key", "1");
                    editor.commit();
                }else if(pos == 2){
                    editor.putString("Rotate180_key", "2");
                    editor.commit();
                }else if(pos == 3){
                    editor.putString("Rotate180_key", "3");
                    editor.commit();
                }
                rotationDialog.dismiss();
            }
        });
	}
	/**
	 * Row order fixes the stored value: row 0 stores "0" and row 3 stores "3".
	 */
	private void rotationListData() {
        rotation_add_data("標準",R.drawable.ic_phonelink_setup_white_24dp);
        rotation_add_data("上下左右反転",R.drawable.ic_menu_always_landscape_portrait);
        rotation_add_data("左右反転",R.drawable.ic_menu_always_landscape_portrait);
        rotation_add_data("上下反転",R.drawable.ic_menu_always_landscape_portrait);
	}
	/**
	 * Same row shape as add_data, appended to rotation_list.
	 */
	private void rotation_add_data(String text,Integer imageRes){
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("item_text", text);
		data.put("item_img", imageRes);
		rotation_list.add(data);
	}

    /**
	 * <ダイアログの設定>
	 */
        private void EffectViewDialog(int animation){
        	// Opens the colour-preset panel: six buttons pick a filter colour, and a cover-flow
        	// pager over sample_blue_Items picks one of six presets. Presets work by moving the
        	// sliders, so each slider listener stores its value in preferences and app_params
        	// exactly as a manual drag would. The animation argument is a style resource used as
        	// the window animation.
        	View v = View.inflate(this, R.layout.coverflow4, null);
        	AlertDialog.Builder b = new AlertDialog.Builder(this);
           	// Setting the field to null on dismiss marks the panel closed, and immersive mode is
           	// reapplied through the outer activity's window.
           	b.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                EffectViewDialog = null;
    			effect_frame_bright.this.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FULL_SCREEN);
            }
        });
        	b.setView(v);
        	EffectViewDialog = b.create();
            if(Build.VERSION.SDK_INT>=26){
    			EffectViewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
    		}else{
    			EffectViewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    		}
        	EffectViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    		EffectViewDialog.getWindow().getAttributes().windowAnimations = animation;
    		EffectViewDialog.getWindow();
			EffectViewDialog.setCanceledOnTouchOutside(true);//ダイアログ外をタッチすると閉じる
    		EffectViewDialog.show();
    		WindowManager.LayoutParams lp = EffectViewDialog.getWindow().getAttributes();
    		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
    		Display display = wm.getDefaultDisplay();
    		// Portrait uses 95% width and 35% height. Landscape uses 65% width and keeps the
    		// height the layout gives.
    		if(display.getHeight() > display.getWidth()){
    		    lp.width = (int)(display.getWidth() * 0.95);
    		    lp.height = (int)(display.getHeight() * 0.35);
    		}else{
    			lp.width = (int)(display.getWidth() * 0.65);
    		}
    		lp.x = 0;
    		lp.y = 0;
    		lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
            // setFlags with value 0 and mask FLAG_DIM_BEHIND clears only that flag, so the video
            // behind the panel stays undimmed while presets are tried.
            EffectViewDialog.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        	EffectViewDialog.getWindow().setAttributes(lp);
                // filter_mode is mode_blue for every colour, and that is the condition the page
                // listener checks before applying a preset.
                filter_mode = mode_blue;
            ImageButton effect_back;
            // The back button only closes the panel; its dismiss listener then restores immersive
            // mode.
            effect_back=(ImageButton)EffectViewDialog.findViewById(R.id.imageButton1);
			effect_back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
                    SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_bright.this);
                    CameraFacePreferences.edit();
                    EffectViewDialog.dismiss();
                }
            });

        // Looked up after show, when the dialog holds the inflated coverflow4 view.
        blue_filter= (Button) EffectViewDialog.findViewById(R.id.textView11);
        brown_filter= (Button) EffectViewDialog.findViewById(R.id.textView12);
        pink_filter= (Button) EffectViewDialog.findViewById(R.id.textView13);
        water_filter= (Button) EffectViewDialog.findViewById(R.id.textView14);
        yellow_filter= (Button) EffectViewDialog.findViewById(R.id.textView15);
        wb_filter= (Button) EffectViewDialog.findViewById(R.id.textView16);
        // All six buttons do the same work with a different filter_color: 1 to 6 in the order
        // blue, brown, pink, water, yellow, wb. Each installs a fresh adapter over the same six
        // pages and raises both renderer refresh flags.
        blue_filter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Padapter = new SampleCoverFlowAdapter(effect_frame_bright.this,sample_blue_Items);
                pager.setAdapter(Padapter);
                // An offscreen limit equal to the page count keeps all six pages alive so the
                // cover flow can draw its neighbours. With child clipping off, those pages can
                // draw outside the pager's bounds.
                pager.setOffscreenPageLimit(Padapter.getCount());
                pager.setClipChildren(false);
                app_params.filter_color=1;
                filter_mode = mode_blue;
                VideoRenderer.ProgramRefresh =1;
                VideoRenderer.FilterRefresh = 1;
            }
        });
        brown_filter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Padapter = new SampleCoverFlowAdapter(effect_frame_bright.this,sample_blue_Items);
                pager.setAdapter(Padapter);
                pager.setOffscreenPageLimit(Padapter.getCount());
                pager.setClipChildren(false);
                app_params.filter_color=2;
                filter_mode = mode_blue;
                VideoRenderer.ProgramRefresh =1;
                VideoRenderer.FilterRefresh = 1;
            }
        });
        pink_filter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Padapter = new SampleCoverFlowAdapter(effect_frame_bright.this,sample_blue_Items);
                pager.setAdapter(Padapter);
                pager.setOffscreenPageLimit(Padapter.getCount());
                pager.setClipChildren(false);
                app_params.filter_color=3;
                filter_mode = mode_blue;
                VideoRenderer.ProgramRefresh =1;
                VideoRenderer.FilterRefresh = 1;
            }
        });
        water_filter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Padapter = new SampleCoverFlowAdapter(effect_frame_bright.this,sample_blue_Items);
                pager.setAdapter(Padapter);
                pager.setOffscreenPageLimit(Padapter.getCount());
                pager.setClipChildren(false);
                app_params.filter_color=4;
                filter_mode = mode_blue;
                VideoRenderer.ProgramRefresh =1;
                VideoRenderer.FilterRefresh = 1;
            }
        });
        yellow_filter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Padapter = new SampleCoverFlowAdapter(effect_frame_bright.this,sample_blue_Items);
                pager.setAdapter(Padapter);
                pager.setOffscreenPageLimit(Padapter.getCount());
                pager.setClipChildren(false);
                app_params.filter_color=5;
                filter_mode = mode_blue;
                VideoRenderer.ProgramRefresh =1;
                VideoRenderer.FilterRefresh = 1;
            }
        });
        wb_filter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Padapter = new SampleCoverFlowAdapter(effect_frame_bright.this,sample_blue_Items);
                pager.setAdapter(Padapter);
                pager.setOffscreenPageLimit(Padapter.getCount());
                pager.setClipChildren(false);
                app_params.filter_color=6;
                filter_mode = mode_blue;
                VideoRenderer.ProgramRefresh =1;
                VideoRenderer.FilterRefresh = 1;
            }
        });
            // The pager comes from the CoverFlowContainer inside the panel. The button listeners
            // above reference pager, and this assignment runs before any of them can be clicked.
            mContainer = (CoverFlowContainer) EffectViewDialog.findViewById(R.id.pager_container);
            pager = mContainer.getViewPager();
            Padapter = new SampleCoverFlowAdapter(this, sample_blue_Items);
            pager.setAdapter(Padapter);
            pager.setOffscreenPageLimit(Padapter.getCount());
            pager.setClipChildren(false);
            // Turns a tap (a down then an up with no move event between) into performClick.
            // Returning false lets the pager still handle the same events for swiping.
            pager.setOnTouchListener(new View.OnTouchListener() {
                private boolean moved;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        moved = false;
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        moved = true;
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (!moved) {
                            view.performClick();
                        }
                    }
                    return false;
                }
            });

            pager.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v) {
                       }
                    });
                    // Three callbacks share state: onPageScrolled sets is_Scrolled, onPageSelected
                    // records pos, and onPageScrollStateChanged applies the preset for pos.
                    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            is_Scrolled = true;
                        }
                        @Override
                        public void onPageSelected(int position) {
                           pos = position;
                        }
                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // Acts only while VelocityViewPager.mScrolling is false, so state
                            // changes reported during a scroll are skipped.
                            if(VelocityViewPager.mScrolling==false) {
                                PreferenceManager.getDefaultSharedPreferences(effect_frame_bright.this);
                                
                                   // Page 0 restores the defaults: filter_color 0, the sliders at
                                   // the same fallback values onCreate uses, and both switches
                                   // off. Each setProgress or setChecked that changes a value runs
                                   // that control's listener, which stores the value and updates
                                   // app_params.
                                   if (pos == 0) {
                                   if (filter_mode == mode_blue) {
                                       app_params.shader_no = 45;
                                       app_params.filter_color = 0;
                                       Value1Bar.setProgress(20);
                                       Value2Bar.setProgress(22);
                                       HueSeekbar.setProgress(100);
                                       SatSeekbar.setProgress(100);
                                       ContSeekbar.setProgress(100);
                                       MixSeekbar.setProgress(40);
                                       Mono_SW.setChecked(false);
                                       Hdr_SW.setChecked(false);
                                       VideoRenderer.ProgramRefresh = 1;
                                       }
                                    } else if (pos == 1) {
                                   // Traced through the slider listeners, page 1 gives ValuesB
                                   // 0.91, ValuesC (97-100)/1000 = -0.003, ValuesD 1.92, ValuesE
                                   // 0.96, ValuesG 1.3 and ValuesH 1.1, with mono and HDR on.
                                   if (filter_mode == mode_blue) {
                                    app_params.shader_no = 45;
                                    MixSeekbar.setProgress(91);
                                    HueSeekbar.setProgress(97);
                                    SatSeekbar.setProgress(192);
                                    ContSeekbar.setProgress(96);
                                    Value1Bar.setProgress(13);
                                    Value2Bar.setProgress(11);
                                    Mono_SW.setChecked(true);
                                    Hdr_SW.setChecked(true);
                                    VideoRenderer.ProgramRefresh = 1;
                                       }
                                    } else if (pos == 2) {
                                   // Pages 2 to 4 differ from page 1 only in Mix and Saturation.
                                   // Page 2 gives ValuesB 0.56 and ValuesD 1.48.
                                   if (filter_mode == mode_blue) {
                                    app_params.shader_no = 45;
                                    MixSeekbar.setProgress(56);
                                    HueSeekbar.setProgress(97);
                                    SatSeekbar.setProgress(148);
                                    ContSeekbar.setProgress(96);
                                    Value1Bar.setProgress(13);
                                    Value2Bar.setProgress(11);
                                    Mono_SW.setChecked(true);
                                    Hdr_SW.setChecked(true);
                                    VideoRenderer.ProgramRefresh = 1;
                                       }
                                    } else if (pos == 3) {
                                   if (filter_mode == mode_blue) {
                                    app_params.shader_no = 45;
                                    MixSeekbar.setProgress(40);
                                    HueSeekbar.setProgress(97);
                                    SatSeekbar.setProgress(94);
                                    ContSeekbar.setProgress(96);
                                    Value1Bar.setProgress(13);
                                    Value2Bar.setProgress(11);
                                    Mono_SW.setChecked(true);
                                    Hdr_SW.setChecked(true);
                                   }
                                 } else if (pos == 4) {
                                if (filter_mode == mode_blue) {
                                    app_params.shader_no = 45;
                                    MixSeekbar.setProgress(82);
                                    HueSeekbar.setProgress(97);
                                    SatSeekbar.setProgress(55);
                                    ContSeekbar.setProgress(96);
                                    Value1Bar.setProgress(13);
                                    Value2Bar.setProgress(11);
                                    Mono_SW.setChecked(true);
                                    Hdr_SW.setChecked(true);
                                    VideoRenderer.ProgramRefresh = 1;
                                       }
                                   } else if (pos == 5) {
                                // Page 5 is the only preset with contrast above 1: ContSeekbar 115
                                // gives ValuesE 1.15, SatSeekbar 19 gives ValuesD 0.19, and
                                // Value1Bar 14 gives ValuesG 1.4.
                                if (filter_mode == mode_blue) {
                                    app_params.shader_no = 45;
                                    MixSeekbar.setProgress(88);
                                    HueSeekbar.setProgress(95);
                                    SatSeekbar.setProgress(19);
                                    ContSeekbar.setProgress(115);
                                    Value1Bar.setProgress(14);
                                    Value2Bar.setProgress(11);
                                    Mono_SW.setChecked(true);
                                    Hdr_SW.setChecked(true);
                                    VideoRenderer.ProgramRefresh = 1;
                                       }
                                   }
                               }
                        }
                    });

    }
    public Dialog videoDialog;
    /**
	 * <ダイアログの設定>
	 */
    TextView mValueText;
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void VideoDialog(){
		// Video-bitrate picker. The seek bar edits HDVideoB from 0 to 24000, and the text shows an
		// estimated size for one split segment at the current audio and video bitrates.
		View v = View.inflate(this, R.layout.bitrate_dialog, null);
		AlertDialog.Builder b = new AlertDialog.Builder(this);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        final SeekBar seekbar = (SeekBar)v.findViewById(R.id.seekbar);
    	mValueText = (TextView)v.findViewById(R.id.seekbar_value_text);
        mValueText.setGravity(Gravity.FILL_HORIZONTAL);
        mValueText.setTextSize(20.0f);
        seekbar.setMax(24000);
        PreferenceManager.getDefaultSharedPreferences(this);
        // val, shown as the bitrate, and VideoBitrate, used for the estimate, read the same key
        // with different fallbacks (6500 and 12000). They differ only while HDVideoB is unset.
        int val = sp.getInt("HDVideoB", 6500);
        // Set before the listener is attached, so this starting value triggers no write.
        seekbar.setProgress(val);
        float AudioBitrate = sp.getInt("HDAudioB", 66);
        float VideoBitrate = sp.getInt("HDVideoB", 12000);
        // Converts kilobits per second to gigabytes per second: kbps x 1000 gives bits, /8 gives
        // bytes, then three /1024 steps. With 66 + 12000 kbps: 12,066,000 / 8 = 1,508,250 bytes/s,
        // about 0.0014047 GB/s. The float operand keeps the whole chain in float.
        float SizeParSec = (AudioBitrate + VideoBitrate) * 1000 / 8 / 1024 / 1024 / 1024;
        // Bunkatu is a string code: "1" to "10" mean that many minutes, "11" means 20 minutes,
        // "12" 1440 minutes, and "13" and "14" fixed 86 and 6 seconds. Any other value leaves
        // next_time at 1 second.
        String BunkatuTime = sp.getString("Bunkatu", "10");
        int next_time = 1 ;
        if(BunkatuTime.equals("1")){
            next_time = 60;
        }else if(BunkatuTime.equals("2")){
            next_time = 60 * 2;
        }else if(BunkatuTime.equals("3")){
            next_time = 60 * 3;
        }else if(BunkatuTime.equals("4")){
            next_time = 60 * 4;
        }else if(BunkatuTime.equals("5")){
            next_time = 60 * 5;
        }else if(BunkatuTime.equals("6")){
            next_time = 60 * 6;
        }else if(BunkatuTime.equals("7")){
            next_time = 60 * 7;
        }else if(BunkatuTime.equals("8")){
            next_time = 60 * 8;
        }else if(BunkatuTime.equals("9")){
            next_time = 60 * 9;
        }else if(BunkatuTime.equals("10")){
            next_time = 60 * 10;
        }else if(BunkatuTime.equals("11")){
            next_time = 60 * 20;
        }else if(BunkatuTime.equals("12")){
            next_time = 60 * 1440;
        }else if(BunkatuTime.equals("13")){
            next_time = 86;
        }else if(BunkatuTime.equals("14")){
            next_time = 6;
        }
        // Estimate for one segment: with the default "10" (600 s) and the rates above, 600 x
        // 0.0014047 is about 0.843 GB, printed as 0.843 by %.3f.
        float TotalSize = next_time * SizeParSec;
        String t = "現在の分割保存設定で\n約"+String.format("%.3f", TotalSize)+"Gバイトの動画\n--BitRate:"+String.valueOf(val)+"bps--";
        mValueText.setText(t);
        MediaMetadataRetriever m = new MediaMetadataRetriever();
        try {
            // setDataSource throws on an unreadable path, and parseInt throws on a missing
            // bitrate. Both are RuntimeExceptions and are caught below.
            m.setDataSource(SrcPath);
            int vBitrate = Integer.parseInt(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE))/1024;
        } catch (RuntimeException e) {
            // A video with no bitrate in its metadata: the value is not needed here.
        }
        // Runs whether or not the read succeeded, because it sits after the try.
        release(m);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekBar) {

	        }
	    		public void onStartTrackingTouch(SeekBar seekBar) {

	        }
            // Only values above 500 are stored. Dragging to 500 or below leaves the stored bitrate
            // and the text as they were. After commit, the estimate is rebuilt from the stored
            // values, so the text matches what was just saved.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(progress>500){
                    SharedPreferences.Editor ed=sp.edit();
                    ed.putInt("HDVideoB", progress);
                    ed.commit();
                    SharedPreferences VideoBitPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_bright.this);
                    float AudioBitrate = sp.getInt("HDAudioB", 66);
                    float VideoBitrate = sp.getInt("HDVideoB", 12000);
                    int val = VideoBitPreferences.getInt("HDVideoB", 6500);
                    float SizeParSec = (AudioBitrate + VideoBitrate) * 1000 / 8 / 1024 / 1024 / 1024;
                    String BunkatuTime = sp.getString("Bunkatu", "10");
                    int next_time = 1 ;
                    if(BunkatuTime.equals("1")){
                        next_time = 60;
                    }else if(BunkatuTime.equals("2")){
                        next_time = 60 * 2;
                    }else if(BunkatuTime.equals("3")){
                        next_time = 60 * 3;
                    }else if(BunkatuTime.equals("4")){
                        next_time = 60 * 4;
                    }else if(BunkatuTime.equals("5")){
                        next_time = 60 * 5;
                    }else if(BunkatuTime.equals("6")){
                        next_time = 60 * 6;
                    }else if(BunkatuTime.equals("7")){
                        next_time = 60 * 7;
                    }else if(BunkatuTime.equals("8")){
                        next_time = 60 * 8;
                    }else if(BunkatuTime.equals("9")){
                        next_time = 60 * 9;
                    }else if(BunkatuTime.equals("10")){
                        next_time = 60 * 10;
                    }else if(BunkatuTime.equals("11")){
                        next_time = 60 * 20;
                    }else if(BunkatuTime.equals("12")){
                        next_time = 60 * 1440;
                    }else if(BunkatuTime.equals("13")){
                        next_time = 86;
                    }else if(BunkatuTime.equals("14")){
                        next_time = 6;
                    }
                    float TotalSize = next_time * SizeParSec;
                    String t = "現在の分割保存設定で\n約"+String.format("%.3f", TotalSize)+"Gバイトの動画\n--BitRate:"+String.valueOf(val)+"bps--";
                    mValueText.setText(t);
                }
            }
	    });
		// Marks the sub-dialog closed, whichever way it was dismissed.
		b.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                sub_dismis = 0 ;
            }
        });
		b.setView(v);
		videoDialog = b.create();
        if(Build.VERSION.SDK_INT>=26){
			videoDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		}else{
			videoDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
    	videoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		videoDialog.show();
		WindowManager.LayoutParams lp = videoDialog.getWindow().getAttributes();
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if(display.getHeight() > display.getWidth()){
		    lp.width = (int)(display.getWidth() * 0.9);
		}else{
			lp.width = (int)(display.getWidth() * 0.5);
		}
		lp.x = 0;
		lp.y = 0;
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		videoDialog.getWindow().setAttributes(lp);
	    Button btn;
	    btn = (Button) videoDialog.getWindow().findViewById(R.id.close_button);
	    btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				videoDialog.dismiss();
			}
		});
	}
    public Dialog AudioDialog;
    /**
	 * <ダイアログの設定>
	 */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void AudioDialog() {
		// Same layout and estimate as VideoDialog, but the seek bar edits HDAudioB from 0 to 128
		// with a fallback of 66. The opening text prints val as stored, while the listener's text
		// multiplies it by 1000 before the "bps" label.
		View v = View.inflate(this, R.layout.bitrate_dialog, null);
		AlertDialog.Builder b = new AlertDialog.Builder(this);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        final SeekBar seekbar = (SeekBar)v.findViewById(R.id.seekbar);
    	mValueText = (TextView)v.findViewById(R.id.seekbar_value_text);
        mValueText.setGravity(Gravity.FILL_HORIZONTAL);
        mValueText.setTextSize(20.0f);
        seekbar.setMax(128);
        SharedPreferences AudioBitPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        int val = AudioBitPreferences.getInt("HDAudioB", 66);
        float AudioBitrate = AudioBitPreferences.getInt("HDAudioB", 66);
        float VideoBitrate = AudioBitPreferences.getInt("HDVideoB", 12000);
        float SizeParSec = (AudioBitrate + VideoBitrate) * 1000 / 8 / 1024 / 1024 / 1024;
        String BunkatuTime = AudioBitPreferences.getString("Bunkatu", "10");
        int next_time = 1 ;
        if(BunkatuTime.equals("1")){
            next_time = 60;
        }else if(BunkatuTime.equals("2")){
            next_time = 60 * 2;
        }else if(BunkatuTime.equals("3")){
            next_time = 60 * 3;
        }else if(BunkatuTime.equals("4")){
            next_time = 60 * 4;
        }else if(BunkatuTime.equals("5")){
            next_time = 60 * 5;
        }else if(BunkatuTime.equals("6")){
            next_time = 60 * 6;
        }else if(BunkatuTime.equals("7")){
            next_time = 60 * 7;
        }else if(BunkatuTime.equals("8")){
            next_time = 60 * 8;
        }else if(BunkatuTime.equals("9")){
            next_time = 60 * 9;
        }else if(BunkatuTime.equals("10")){
            next_time = 60 * 10;
        }else if(BunkatuTime.equals("11")){
            next_time = 60 * 20;
        }else if(BunkatuTime.equals("12")){
            next_time = 60 * 1440;
        }else if(BunkatuTime.equals("13")){
            next_time = 86;
        }else if(BunkatuTime.equals("14")){
            next_time = 6;
        }
        float TotalSize = next_time * SizeParSec;
        String t = "現在の分割保存設定で\n約"+String.format("%.3f", TotalSize)+"Gバイトの動画\n--BitRate:"+String.valueOf(val)+"bps--";
        mValueText.setText(t);
        // Set after the first estimate and before the listener is attached, so the starting value
        // writes nothing.
        seekbar.setProgress(val);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		public void onStopTrackingTouch(SeekBar seekBar) {
        }
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
	    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only values of 2 or more are stored; 0 and 1 are ignored.
            if(progress>1){
                SharedPreferences.Editor ed=sp.edit();
                ed.putInt("HDAudioB", progress);
                ed.commit();
                SharedPreferences AudioBitPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_bright.this);
                int val = AudioBitPreferences.getInt("HDAudioB", 66);
                float AudioBitrate = AudioBitPreferences.getInt("HDAudioB", 66);
                float VideoBitrate = AudioBitPreferences.getInt("HDVideoB", 12000);
                float SizeParSec = (AudioBitrate + VideoBitrate) * 1000 / 8 / 1024 / 1024 / 1024;
                String BunkatuTime = AudioBitPreferences.getString("Bunkatu", "10");
                int next_time = 1 ;
                if(BunkatuTime.equals("1")){
                    next_time = 60;
                }else if(BunkatuTime.equals("2")){
                    next_time = 60 * 2;
                }else if(BunkatuTime.equals("3")){
                    next_time = 60 * 3;
                }else if(BunkatuTime.equals("4")){
                    next_time = 60 * 4;
                }else if(BunkatuTime.equals("5")){
                    next_time = 60 * 5;
                }else if(BunkatuTime.equals("6")){
                    next_time = 60 * 6;
                }else if(BunkatuTime.equals("7")){
                    next_time = 60 * 7;
                }else if(BunkatuTime.equals("8")){
                    next_time = 60 * 8;
                }else if(BunkatuTime.equals("9")){
                    next_time = 60 * 9;
                }else if(BunkatuTime.equals("10")){
                    next_time = 60 * 10;
                }else if(BunkatuTime.equals("11")){
                    next_time = 60 * 20;
                }else if(BunkatuTime.equals("12")){
                    next_time = 60 * 1440;
                }else if(BunkatuTime.equals("13")){
                    next_time = 86;
                }else if(BunkatuTime.equals("14")){
                    next_time = 6;
                }
                float TotalSize = next_time * SizeParSec;
                String t = "現在の分割保存設定で\n約"+String.format("%.3f", TotalSize)+"Gバイトの動画\n--BitRate:"+String.valueOf(val*1000)+"bps--";
                mValueText.setText(t);
            }
        }
	    });
		b.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                sub_dismis = 0 ;
            }
        });
		b.setView(v);
		AudioDialog = b.create();
        if(Build.VERSION.SDK_INT>=26){
			AudioDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		}else{
			AudioDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
    	AudioDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		AudioDialog.show();
		WindowManager.LayoutParams lp = AudioDialog.getWindow().getAttributes();
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if(display.getHeight() > display.getWidth()){
		    lp.width = (int)(display.getWidth() * 0.9);
		}else{
			lp.width = (int)(display.getWidth() * 0.5);
		}
		lp.x = 0;
		lp.y = 0;
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		AudioDialog.getWindow().setAttributes(lp);
	    Button btn;
	    btn = (Button) AudioDialog.getWindow().findViewById(R.id.close_button);
	    btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AudioDialog.dismiss();
			}
		});
	}
	/**
	 * <プレビューフレームレートの設定>
	 */
	public Dialog previewDialog;
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void previewDialog(){
		// Frame-rate picker. It writes Fps_key as the string "15", "29", "60" or "120", matching
		// the four rows of previewListData.
		View v = View.inflate(this, R.layout.dialog_custom, null);
		AlertDialog.Builder b = new AlertDialog.Builder(this);
        // Clearing preview_list on dismiss keeps the next opening at four rows.
        b.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                preview_list.clear();
                sub_dismis = 0 ;
            }
        });
		b.setView(v);
		previewDialog = b.create();
        if(Build.VERSION.SDK_INT>=26){
			previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		}else{
			previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
    	previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	previewDialog.show();
		WindowManager.LayoutParams lp = previewDialog.getWindow().getAttributes();
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if(display.getHeight() > display.getWidth()){
		    lp.width = (int)(display.getWidth() * 0.9);
		}else{
			lp.width = (int)(display.getWidth() * 0.5);
		}
		lp.x = 0;
		lp.y = 0;
		lp.gravity = Gravity.LEFT | Gravity.TOP;
	    Button btn;
	    btn = (Button) previewDialog.getWindow().findViewById(R.id.close_button);
	    btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				preview_list.clear();
				previewDialog.dismiss();
			}
		});
	    // The width computed above is applied only here, after the close button is wired.
	    previewDialog.getWindow().setAttributes(lp);
	    previewListData();
        ListView lv = (ListView) previewDialog.getWindow().findViewById(R.id.listView1);
		SimpleAdapter adapter = new SimpleAdapter(
			this,
			preview_list,
			R.layout.item_main,
			new String[] { "item_text","item_img"},
			new int[] { R.id.title, R.id.albumart });
	    lv.setAdapter(adapter);
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_bright.this);
                final SharedPreferences.Editor editor = sharedPreferences.edit();
            	// Positions beyond 3 write nothing but still close the dialog.
            	if(pos == 0){
            		editor.putString("Fps_key", "15");
            		editor.commit();
                }else if(pos == 1){
                	editor.putString("Fps_key", "29");
            		editor.commit();
                }else if(pos == 2){
                	editor.putString("Fps_key", "60");
            		editor.commit();
                }else if(pos == 3){
                	editor.putString("Fps_key", "120");
            		editor.commit();
                }
                previewDialog.dismiss();
            }
        });
	}
	/**
	 * Row order must match the click positions: row 0 is 15Fps and stores "15".
	 */
	private void previewListData() {
		preview_add_data("15Fps");
		preview_add_data("29Fps");
		preview_add_data("60Fps");
		preview_add_data("120Fps");
	}
	/**
	 * Every row uses the launcher icon as its image.
	 */
	private void preview_add_data(String text){
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("item_text", text);
		data.put("item_img", R.drawable.ic_launcher);
		preview_list.add(data);
	}

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void sizeDialog(){
		// Scale picker opened from the system list. It reuses the previewDialog field and
		// preview_list, and writes pict_rate as "100", "50", "25" or "10". Because the list is
		// shared, dismissing either picker empties the rows of both.
		View v = View.inflate(this, R.layout.dialog_custom, null);
		AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                preview_list.clear();
                sub_dismis = 0 ;
            }
        });
		b.setView(v);
		previewDialog = b.create();
        if(Build.VERSION.SDK_INT>=26){
			previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		}else{
			previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
    	previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	previewDialog.show();
		WindowManager.LayoutParams lp = previewDialog.getWindow().getAttributes();
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if(display.getHeight() > display.getWidth()){
		    lp.width = (int)(display.getWidth() * 0.9);
		}else{
			lp.width = (int)(display.getWidth() * 0.5);
		}
		lp.x = 0;
		lp.y = 0;
		lp.gravity = Gravity.LEFT | Gravity.TOP;
	    Button btn;
	    btn = (Button) previewDialog.getWindow().findViewById(R.id.close_button);
	    btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				preview_list.clear();
				previewDialog.dismiss();
			}
		});
	    previewDialog.getWindow().setAttributes(lp);
	    previewListData2();
        ListView lv = (ListView) previewDialog.getWindow().findViewById(R.id.listView1);
		SimpleAdapter adapter = new SimpleAdapter(
			this,
			preview_list,
			R.layout.item_main,
			new String[] { "item_text","item_img"},
			new int[] { R.id.title, R.id.albumart });
	    lv.setAdapter(adapter);
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_bright.this);
                final SharedPreferences.Editor editor = sharedPreferences.edit();
            	if(pos == 0){
            		editor.putString("pict_rate", "100");
            		editor.commit();
                }else if(pos == 1){
                	editor.putString("pict_rate", "50");
            		editor.commit();
                }else if(pos == 2){
                	editor.putString("pict_rate", "25");
            		editor.commit();
                }else if(pos == 3){
                	editor.putString("pict_rate", "10");
            		editor.commit();
                }
                previewDialog.dismiss();
            }
        });
	}
    private void previewListData2() {
        // Labels show the scaled size. For 1920x1080 the rows read "100% 1920X1080", " 50%
        // 960.0X540.0", " 25% 480.0X270.0" and " 10% 192.0X108.0", because the scaled values are
        // doubles. srcWidth is 0 until onCreate reads the metadata.
        preview_add_data2("100% "+String.valueOf(srcWidth)+"X"+String.valueOf(srcHeight));
        preview_add_data2(" 50% "+String.valueOf(srcWidth*0.5)+"X"+String.valueOf(srcHeight*0.5));
        preview_add_data2(" 25% "+String.valueOf(srcWidth*0.25)+"X"+String.valueOf(srcHeight*0.25));
        preview_add_data2(" 10% "+String.valueOf(srcWidth*0.1)+"X"+String.valueOf(srcHeight*0.1));
    }
    private void preview_add_data2(String text){
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("item_text", text);
		data.put("item_img", R.drawable.ic_launcher);
		preview_list.add(data);
	}


	private Handler draw_handler = new Handler() {
	    public void handleMessage(Message msg) {
	    }
	};


	/**
	 * Created together with the activity on the main thread, so its looper is the UI thread's.
	 * showDialogWaitDismiss uses that to decide whether to block.
	 */
	private Handler handler = new Handler();	


	public Dialog audioDialog,whiteDialog,shineDialog,fifoDialog,iframemDialog,flushDialog,focusDialog,directStartDialog,directEndDialog, recsizesDialog,recCautionDialog;
	public Dialog colorDialog,effectDialog,filterDialog, uiDialog, exporseDialog,saveDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loads the saved effect values into app_params and raises the refresh flag before any
        // view exists. It then builds the editor views, wires every control to preferences, starts
        // playback and starts the position timer.
        super.onCreate(savedInstanceState);
        context_app = getApplicationContext();
        app_params.shader_no = 45;
        SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Stored slider positions are converted to shader units: B, D and E as progress/100, C as
        // (progress-100)/1000 so that 100 means 0, and G and H as progress/10. The fallbacks give
        // B 0.4, C 0, D 1.0, E 1.0, G 2.0 and H 2.2.
        app_params.ValuesA = CameraFacePreferences.getInt("shader_no7_A", 0);
        app_params.ValuesB = (float)CameraFacePreferences.getInt("shader_no7_B", 40)/100.0f;
        app_params.ValuesC = ((float)CameraFacePreferences.getInt("shader_no7_C", 100)-100)/1000.0f;
        app_params.ValuesD = (float)CameraFacePreferences.getInt("shader_no7_D", 100)/100.0f;
        app_params.ValuesE = (float)CameraFacePreferences.getInt("shader_no7_E", 100)/100.0f;
        app_params.ValuesF = CameraFacePreferences.getInt("shader_no7_F", 0);
        app_params.ValuesG = (float)CameraFacePreferences.getInt("shader_no7_G", 20)/10.0f;
        app_params.ValuesH = ((float)CameraFacePreferences.getInt("shader_no7_H", 22))/10.0f;
        VideoRenderer.ProgramRefresh =1;
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, which here comes after the
        // orientation check below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        // The path arrives as the SrcFile extra, and the metadata read below needs a readable file
        // at that path.
        SrcPath = intent.getStringExtra("SrcFile");
        MediaMetadataRetriever Vretriever = new MediaMetadataRetriever();
        Vretriever.setDataSource(SrcPath);
        // Width and height come from container metadata. A missing value makes parseInt throw and
        // onCreate fails.
        int V_width= Integer.parseInt(Vretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int V_height= Integer.parseInt(Vretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        release(Vretriever);
        // Landscape sources (wider than tall) get effect_bright0; portrait and square sources get
        // effect_bright90.
        if ( V_width>V_height) {
            setContentView(R.layout.effect_bright0);
        } else {
            setContentView(R.layout.effect_bright90);
        }
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(IMMERSIVE_FULL_SCREEN);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);     
        Display d = this.getWindowManager().getDefaultDisplay();
        d.getMetrics(displayMetrics);
        // clientWidth later sets each thumbnail's width in getCustomThumbnail.
        clientHeight = displayMetrics.heightPixels;
        clientWidth = displayMetrics.widthPixels;
        Display_rasio = context_app.getResources().getDisplayMetrics().scaledDensity;
        jogView = (RotaryKnobViewFX) findViewById(R.id.jogView);
        jogView.set_angle(0f);
        jog_position = (TextView)findViewById(R.id.textView1);
        jog_position.setTextColor(0xFFFFFFFF);
        ImageView thumb1=(ImageView)findViewById(R.id.Thumb1);
        ImageView thumb2=(ImageView)findViewById(R.id.Thumb2);
        ImageView thumb3=(ImageView)findViewById(R.id.Thumb3);
        ImageView thumb4=(ImageView)findViewById(R.id.Thumb4);
        ImageView thumb5=(ImageView)findViewById(R.id.Thumb5);
        ImageView thumb6=(ImageView)findViewById(R.id.Thumb6);
        ImageView thumb7=(ImageView)findViewById(R.id.Thumb7);
        ImageView thumb8=(ImageView)findViewById(R.id.Thumb8);
        Value1Bar=(SeekBar)findViewById(R.id.seekBar2);
        Value2Bar=(SeekBar)findViewById(R.id.seekBar3);
        HdrText1=(TextView)findViewById(R.id.textView3);
        HdrText2=(TextView)findViewById(R.id.textView4);
        // Both HDR sliders run from 0 to 50, so ValuesG and ValuesH range from 0.0 to 5.0.
        Value1Bar.setMax(50);
        Value1Bar.setProgress(CameraFacePreferences.getInt("shader_no7_G", 20));
        Value2Bar.setMax(50);
        Value2Bar.setProgress(CameraFacePreferences.getInt("shader_no7_H", 22));


        // One editor is shared by all slider listeners. Each commit writes whatever that editor
        // holds at the time.
        final SharedPreferences EffectValuesPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor EffectValuesEditor = EffectValuesPreferences.edit();

        // Runs for user drags and for preset setProgress calls alike, and each change is stored at
        // once with a synchronous commit.
        Value1Bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                app_params.ValuesG= ((float)progress)/10.0f;
                VideoRenderer.ProgramRefresh =1;
                EffectValuesEditor.putInt("shader_no7_G", progress);
                EffectValuesEditor.commit();
            }
        });
        Value2Bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                app_params.ValuesH = ((float)progress)/10.0f;
                VideoRenderer.ProgramRefresh = 1;
                EffectValuesEditor.putInt("shader_no7_H", progress);
                EffectValuesEditor.commit();
            }
        });

        HueSeekbar=(SeekBar)findViewById(R.id.seekBar4);
        // Hue runs from 0 to 200, with 100 as neutral: progress 150 gives ValuesC 0.05 and
        // progress 0 gives -0.1.
        HueSeekbar.setMax(200);
        HueSeekbar.setProgress(CameraFacePreferences.getInt("shader_no7_C", 100));
        HueSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                EffectValuesEditor.putInt("shader_no7_C", progress);
                EffectValuesEditor.commit();
                VideoRenderer.ProgramRefresh =1;
                app_params.ValuesC= ((float)progress-100)/1000.0f;
            }
        });
        SatSeekbar=(SeekBar)findViewById(R.id.seekBar5);
        // Saturation 0 to 200 maps to ValuesD 0.0 to 2.0.
        SatSeekbar.setMax(200);
        SatSeekbar.setProgress(CameraFacePreferences.getInt("shader_no7_D", 100));
        SatSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                EffectValuesEditor.putInt("shader_no7_D", progress);
                EffectValuesEditor.commit();
                VideoRenderer.ProgramRefresh = 1;
                app_params.ValuesD = (float)progress/100.0f;
            }
        });
        ContSeekbar=(SeekBar)findViewById(R.id.seekBar7);
        // Contrast 0 to 400 maps to ValuesE 0.0 to 4.0.
        ContSeekbar.setMax(400);
        ContSeekbar.setProgress(CameraFacePreferences.getInt("shader_no7_E", 100));
        ContSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                EffectValuesEditor.putInt("shader_no7_E", progress);
                EffectValuesEditor.commit();
                VideoRenderer.ProgramRefresh =1;
                app_params.ValuesE = (float)progress/100.0f;
            }
        });

        MixSeekbar=(SeekBar)findViewById(R.id.seekBar6);
        // Mix 0 to 100 maps to ValuesB 0.0 to 1.0.
        MixSeekbar.setMax(100);
        MixSeekbar.setProgress(CameraFacePreferences.getInt("shader_no7_B", 40));
        MixSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                EffectValuesEditor.putInt("shader_no7_B", progress);
                EffectValuesEditor.commit();
                VideoRenderer.ProgramRefresh =1;
                app_params.ValuesB = (float)progress/100.0f;
            }
        });

        // The mono switch is hidden but still holds state. Presets toggle it with setChecked,
        // which runs the listener only when the state changes.
        int Mono_mode=EffectValuesPreferences.getInt("shader_no7_A", 0);
        Mono_SW=(Switch)findViewById(R.id.switch1);
        Mono_SW.setVisibility(View.INVISIBLE);
        // A stored value other than 0 or 1 leaves the switch as the layout set it. The HDR switch
        // below behaves the same way.
        if (Mono_mode==1){
            Mono_SW.setChecked(true);
        } else if (Mono_mode==0){
            Mono_SW.setChecked(false);
        }
        // Keeps preference shader_no7_A and app_params.ValuesA equal to the switch: 1 when on, 0
        // when off.
        Mono_SW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences CameraAutoPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_bright.this);
                    SharedPreferences.Editor editor = CameraAutoPreferences.edit();
                    editor.putInt("shader_no7_A", 1);
                    editor.commit();
                    app_params.ValuesA=1;
                    VideoRenderer.ProgramRefresh =1;
                } else {
                    SharedPreferences CameraAutoPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_bright.this);
                    SharedPreferences.Editor editor = CameraAutoPreferences.edit();
                    editor.putInt("shader_no7_A", 0);
                    editor.commit();
                    app_params.ValuesA=0;
                    VideoRenderer.ProgramRefresh =1;
                }
            }
        });





        int Hdr_mode=EffectValuesPreferences.getInt("shader_no7_F", 0);
        Hdr_SW=(Switch)findViewById(R.id.Switch01);

        // HDR on shows the two HDR sliders and their labels. Off hides them with INVISIBLE, which
        // keeps their space in the layout.
        if (Hdr_mode==1){
            Hdr_SW.setChecked(true);
            Value1Bar.setVisibility(View.VISIBLE);
            Value2Bar.setVisibility(View.VISIBLE);
            HdrText1.setVisibility(View.VISIBLE);
            HdrText2.setVisibility(View.VISIBLE);
        } else if (Hdr_mode==0){
            Hdr_SW.setChecked(false);
            Value1Bar.setVisibility(View.INVISIBLE);
            Value2Bar.setVisibility(View.INVISIBLE);
            HdrText1.setVisibility(View.INVISIBLE);
            HdrText2.setVisibility(View.INVISIBLE);
        }
        // Repeats the start-up visibility branch on every toggle, and also stores shader_no7_F and
        // ValuesF.
        Hdr_SW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences CameraAutoPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_bright.this);
                    SharedPreferences.Editor editor = CameraAutoPreferences.edit();
                    editor.putInt("shader_no7_F", 1);
                    editor.commit();
                    app_params.ValuesF=1;
                    VideoRenderer.ProgramRefresh =1;
                    Value1Bar.setVisibility(View.VISIBLE);
                    Value2Bar.setVisibility(View.VISIBLE);
                    HdrText1.setVisibility(View.VISIBLE);
                    HdrText2.setVisibility(View.VISIBLE);
                } else {
                    SharedPreferences CameraAutoPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_bright.this);
                    SharedPreferences.Editor editor = CameraAutoPreferences.edit();
                    editor.putInt("shader_no7_F", 0);
                    editor.commit();
                    app_params.ValuesF=0;
                    VideoRenderer.ProgramRefresh =1;
                    Value1Bar.setVisibility(View.INVISIBLE);
                    Value2Bar.setVisibility(View.INVISIBLE);
                    HdrText1.setVisibility(View.INVISIBLE);
                    HdrText2.setVisibility(View.INVISIBLE);
                }
            }
        });

        ImageButton effect_btn;
        effect_btn = (ImageButton)findViewById(R.id.ImageButton01);
        // Opens the preset panel with DialogTheme as its window animation.
        effect_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EffectViewDialog(R.style.DialogTheme);
            }
        });

        // Progress here counts whole seconds of playback.
        TimeSeekBar=(ProgressBar)findViewById(R.id.seekBar1);
        rangeSelectBar = (RangeBar) findViewById(R.id.rangeSelectBar1);
        rangeSelectBar.setTickHeight(5.0f);
        rangeSelectBar.setBarWeight(2.0f);
        rangeSelectBar.setConnectingLineWeight(4.0f);
        rangeSelectBar.setThumbRadius(-1.0f);
        Option = (TextView)findViewById(R.id.TextView02);
        Option.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            SystemListDialog();
                                        }
                                    }
        );

        if (SrcPath != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(SrcPath);
            // Duration in milliseconds becomes whole seconds, dropping the fraction: 95,700 ms
            // gives 95, which becomes both the progress maximum and the tick count.
            long durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            duration=(durationMs/1000);
            TimeSeekBar.setMax((int) (durationMs / 1000));
            int src1_width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int src1_height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            release(retriever);
            File SrF = new File(SrcPath);
            // Eight thumbnails at 0 to 7 x Span seconds, where Span is duration/7 rounded down.
            // For a 100 s clip, Span is 14 and frames come from 0, 14, ... 98 s, so the last one
            // stays inside the clip.
            int Span = (int) (durationMs / 1000) / 7;
            thumb1.setImageBitmap(getCustomThumbnail(SrF, 0));
            thumb2.setImageBitmap(getCustomThumbnail(SrF, Span));
            thumb3.setImageBitmap(getCustomThumbnail(SrF, Span * 2));
            thumb4.setImageBitmap(getCustomThumbnail(SrF, Span * 3));
            thumb5.setImageBitmap(getCustomThumbnail(SrF, Span * 4));
            thumb6.setImageBitmap(getCustomThumbnail(SrF, Span * 5));
            thumb7.setImageBitmap(getCustomThumbnail(SrF, Span * 6));
            thumb8.setImageBitmap(getCustomThumbnail(SrF, Span * 7));
            // Of the two setups, the second leaves the thumbs at 0 and the last second. The old_
            // indices copy those values so the first change callback can tell which thumb moved.
            // Any exception from RangeBar is swallowed.
            try {
                rangeSelectBar.setTickCount((int) (durationMs / 1000));
                rangeSelectBar.setThumbIndices(10, (int) (durationMs / 1000));
                old_rangeSelectBarLeftIndex = 10;
                old_rangeSelectBarRightIndex = (int) (durationMs / 1000);
                rangeSelectBar.setTickCount((int) (durationMs / 1000));
                rangeSelectBar.setThumbIndices(0, (int) (durationMs / 1000));
                old_rangeSelectBarLeftIndex = 0;
                old_rangeSelectBarRightIndex = (int) (durationMs / 1000);
            }catch(Exception e){
            }
            srcWidth=src1_width;
            srcHeight=src1_height;
            float rasio = (float)srcWidth/(float)srcHeight;
            float view_X = (float)clientWidth/rasio;
            float view_Y = (float)srcHeight*(float)view_X;
            Log.d("-----------------",String.valueOf(clientWidth)+"  "+String.valueOf(clientHeight)); 
            float video_rasio = src1_height / src1_width;
            float video_w = clientWidth;
            float video_h = video_w*video_rasio;
            video_view = (AlphaMovieView) findViewById(R.id.videoView1);
            // Playback starts as soon as the view has the URI. A failure here is swallowed.
            try {
                video_view.setVideoFromUri(this, Uri.parse(SrcPath));
                video_view.start();
            } catch (Exception e) {
            }
        }

        jogView.setKnobListener(new RotaryKnobViewFX.RotaryKnobListener() {
            @Override
            public void onKnobChanged(float delta, float angle) {
                // Deltas of 20 or more in either direction are ignored. Otherwise each unit of
                // delta moves the target by 10 ms, so a delta of 3 moves it 30 ms.
                if (delta<20 && delta>-20) {
                    rotate = rotate+delta * 10;
                    position = (int) (rotate);
                    String hs = "";
                    String ms = "";
                    String ss = "";
                    try {
                        // Splits milliseconds into h, m and s: 3,725,000 ms gives h 1, m 2, s 5,
                        // shown as 01:02:05. Values 1 to 9 get a leading zero, 0 shows as 00, and
                        // anything else prints as it is, so a negative position prints unpadded.
                        long h = position / 1000 / 3600;
                        long m = ((position / 1000) - 3600 * h) / 60;
                        long s = (position / 1000) - (3600 * h + 60 * m);
                        if (h < 10 && h > 0) {
                            hs = "0" + String.valueOf(h);
                        } else if (h == 0) {
                            hs = "00";
                        } else {
                            hs = String.valueOf(h);
                        }
                        if (m < 10 && m > 0) {
                            ms = "0" + String.valueOf(m);
                        } else if (m == 0) {
                            ms = "00";
                        } else {
                            ms = String.valueOf(m);
                        }
                        if (s < 10 && s > 0) {
                            ss = "0" + String.valueOf(s);
                        } else if (s == 0) {
                            ss = "00";
                        } else {
                            ss = String.valueOf(s);
                        }
                    } catch (Exception e) {
                    }
                    String pos = hs + ":" + ms + ":" + ss;
                    jog_position.setText(pos);
                    // Seeks on every accepted knob step, not only when the knob stops.
                    video_view.seekTo(position);
                }
            }
            @Override
            public void onKnobStart() {
                // Seeding rotate with the current playback position makes knob turns move relative
                // to where the video is.
                rotate = video_view.getCurrentPosition();
                Log.d("--------------------","start");
            }
            @Override
            public void onKnobStop() {
            }
        });



        // At most one case acts per callback: the left thumb moved, otherwise the right thumb
        // moved, otherwise a mid value lies strictly inside the range.
        rangeSelectBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener(){
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex,float MidIndex) {
                if(old_rangeSelectBarLeftIndex!=leftThumbIndex) {
                    // Moving a thumb pauses playback and swaps the buttons, so the seek shows a
                    // still frame.
                    if(playing==1) {
                        playing = 0;
                        video_view.pause();
                        Play.setVisibility(View.VISIBLE);
                        Pause.setVisibility(View.INVISIBLE);
                    }
                    video_view.seekTo(leftThumbIndex*1000);
                    old_rangeSelectBarLeftIndex = leftThumbIndex;
                }else if(old_rangeSelectBarRightIndex!=rightThumbIndex){
                    if(playing==1) {
                        playing = 0;

                        video_view.pause();
                        Play.setVisibility(View.VISIBLE);
                        Pause.setVisibility(View.INVISIBLE);
                    }
                    // Lands 10 ms before the right edge: with right index 30, the seek goes to
                    // 29,990 ms.
                    video_view.seekTo(rightThumbIndex*1000-10);
                    old_rangeSelectBarRightIndex=rightThumbIndex;
                    Log.d("----------index---------------",String.valueOf(rightThumbIndex)+"  "+String.valueOf(MidIndex)); 
                }else if(MidIndex>(float)leftThumbIndex*1000 && MidIndex<(float)rightThumbIndex*1000) {
                    video_view.seekTo((int) MidIndex);
                }
            }
        });
        set_a = (ImageView)findViewById(R.id.imageView1);
        set_a.setOnClickListener(new View.OnClickListener() {
                                     public void onClick(View v) {
                // The whole seconds of the current position become the new left edge: 12,800 ms
                // sets index 12.
                rangeSelectBar.setRangeLeft(video_view.getCurrentPosition()/1000);
                rangeSelectBar.invalidate();

            }
        }
        );
        set_b = (ImageView)findViewById(R.id.ImageView01);
        set_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rangeSelectBar.setRangeRight(video_view.getCurrentPosition()/1000);
                rangeSelectBar.invalidate();
            }
        }
        );

        Play = (ImageButton)findViewById(R.id.Playbtn);
        Pause = (ImageButton)findViewById(R.id.pause);
        Play.setVisibility(View.INVISIBLE);
        Play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playing=1;
                Play.setVisibility(View.INVISIBLE);
                Pause.setVisibility(View.VISIBLE);
                // After the timer stopped playback at the range end, Play first jumps back to the
                // left edge, so the range plays again from its start.
                if(end_of_stop==1) {
                    video_view.seekTo(old_rangeSelectBarLeftIndex*1000);
                    end_of_stop=0;
                    video_view.start();
                }else{
                    video_view.start();
                }
            }
        }
        );

        Pause .setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playing=0;
                video_view.pause();
                Play.setVisibility(View.VISIBLE);
                Pause.setVisibility(View.INVISIBLE);
            }
        }
        );

        // mHandler is bound to the main thread. The Timer runs its task on its own thread and only
        // posts the view work to the main thread.
        mHandler = new Handler();
        mTimer = new Timer();
        // First run after 100 ms, then every 100 ms until onDestroy cancels the timer.
        mTimer.schedule(
            new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(
                        new Runnable() {
                             @Override
                             public void run() {
                                 try {
                                     int pos = video_view.getCurrentPosition();


                                         int end_pos = rangeSelectBar.getRightIndex();
                                         // Stops once the whole-second position passes the right
                                         // index. With right index 30, playback pauses at 31,000
                                         // ms (31 > 30) and end_of_stop is set.
                                         if (end_pos < pos / 1000) {
                                                 video_view.pause();
                                                 playing = 0;
                                                 Play.setVisibility(View.VISIBLE);
                                                 Pause.setVisibility(View.INVISIBLE);
                                                 end_of_stop=1;

                                         }

                                         if (seek_on == 0) {
                                             TimeSeekBar.setProgress(pos / 1000);
                                             TimeSeekBar.invalidate();
                                         }
                                         // Same h:m:s padding as the knob readout.
                                         long h = (pos / 1000) / 3600;
                                         long m = (((pos / 1000) - 3600 * h) / 60);
                                         long s = (pos / 1000) - (3600 * h + 60 * m);
                                         String hs, ms, ss;
                                         if (h < 10 && h > 0) {
                                             hs = "0" + String.valueOf(h);
                                         } else if (h == 0) {
                                             hs = "00";
                                         } else {
                                             hs = String.valueOf(h);
                                         }
                                         if (m < 10 && m > 0) {
                                             ms = "0" + String.valueOf(m);
                                         } else if (m == 0) {
                                             ms = "00";
                                         } else {
                                             ms = String.valueOf(m);
                                         }
                                         if (s < 10 && s > 0) {
                                             ss = "0" + String.valueOf(s);
                                         } else if (s == 0) {
                                             ss = "00";
                                         } else {
                                             ss = String.valueOf(s);
                                         }
                                        jog_position.setText(hs+":"+ms+":"+ss);
                                     }catch (Exception e) {
                                     }
                                 }

                             }
                    );
                }
            }
            , 100, 100);


        done = (TextView)findViewById(R.id.TextView01);
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playing=0;
                video_view.pause();
                Play.setVisibility(View.VISIBLE);
                Pause.setVisibility(View.INVISIBLE);

                // Range length in whole seconds. 1 or less is refused with a message, more than 10
                // adds a warning about long conversion time, and 2 to 10 gets the shorter notice.
                if ((rangeSelectBar.getRightIndex() - rangeSelectBar.getLeftIndex()) <= 1) {
                    showDialog("開始時間と終了時間が近すぎます");
                } else if ((rangeSelectBar.getRightIndex() - rangeSelectBar.getLeftIndex()) > 10) {
                    showGrabDialog("再エンコードするため画質が劣化する場合があります。\n動画再生時間が長い場合は変換に時間がかかります");
                } else {
                    showGrabDialog("再エンコードするため画質が劣化する場合があります。");
                }
            }
        });
    }

/**
 * <アクティビティ終了時の処理> 再生の停止処理
 */

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled first so that no further task posts view updates while the activity is torn
		// down.
		mTimer.cancel();
        try {
            // The video view is stopped only if it was playing.
            if(playing==1) {
                video_view.stop();
            }
        }catch (Exception e) {
		}
		// Then holds the calling thread for about one second, sleeping in 10 ms steps, before
		// onDestroy returns.
		long l = System.currentTimeMillis();
		while(System.currentTimeMillis()-l < 1000){
			SystemClock.sleep(10);
		}
	}

	/**
	 * Maps a file extension without the dot, such as "mp4", to its MIME type. MimeTypeMap returns
	 * null for an unknown extension.
	 */
	public String mime(String extension){
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	}

	/**
	 * Frees a retriever's decoder and open file once its values are read.
	 */
	private static void release(MediaMetadataRetriever retriever) {
		// release is declared to throw IOException, which is swallowed because the needed values
		// were already read.
		try {
			retriever.release();
		} catch (IOException e) {
		}
	}

	/**
	 * Plain message box. The YES button adds nothing to the dismissal that a builder button
	 * already causes.
	 */
	private void showDialog(String msg) {
		// display information dialog
		new AlertDialog.Builder(this)
		.setMessage(msg)
		.setNeutralButton("YES", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,
					int whichButton) {

	                  }
	              }).show();
	}
	
	/**
	 * Confirms the re-encode. Start passes the file and the range's second indices to
	 * trim_progress2 as SrcFile, StartPosition and EndPosition, and shows a message about setting
	 * the range if the activity cannot be started.
	 */
	private void showGrabDialog(String msg) {
		// display information dialog
		Dialog dialog = new AlertDialog.Builder(this)
		.setMessage(msg)
		.setNeutralButton("開始する", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,
					int whichButton) {
				Intent intent = new Intent (effect_frame_bright.this, trim_progress2.class);
				intent.putExtra("SrcFile", SrcPath);
                intent.putExtra("StartPosition", rangeSelectBar.getLeftIndex());
                intent.putExtra("EndPosition",rangeSelectBar.getRightIndex());
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    showDialog("処理する区間をスライドバーで正しく設定して下さい");
                }
			}})
		.setNegativeButton("やめる", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,
					int whichButton) {
			}}
	    ).show();
		// show() has already displayed the dialog. This call replaces its dismiss listener, so
		// closing it with either button restores immersive mode.
		showDialogWaitDismiss(handler,dialog,new DialogInterface.OnDismissListener(){
			public void onDismiss(DialogInterface arg0) {
                effect_frame_bright.this.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FULL_SCREEN);
			}	
		});
	}
	/**
	 * Installs a dismiss listener that runs dismissListener and then releases a latch, even if the
	 * callback throws. Off the handler's thread, it posts show and blocks until the dialog closes.
	 * On that thread it shows directly without waiting, because blocking there would prevent the
	 * dismiss callback from ever running.
	 */
	public static final void showDialogWaitDismiss(Handler handler, final Dialog dialog,final DialogInterface.OnDismissListener dismissListener){
		final CountDownLatch signal = new CountDownLatch(1);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog) {
				try {
					if(dismissListener != null) dismissListener.onDismiss(dialog);
				} finally {
					signal.countDown();
				}
			}
		});

		if(Thread.currentThread() != handler.getLooper().getThread()){
			handler.post(new Runnable(){
				@Override
				public void run() {
					dialog.show();	
				}	
			});	
			// An interrupt ends the wait early and is swallowed.
			try{ signal.await(); } catch (InterruptedException e) {}
		}else{
			dialog.show();
		}
	}

	/**
	 * time is in seconds, and getFrameAtTime takes microseconds, hence x1000x1000. The frame is
	 * scaled and cropped to one eighth of the screen width less 20 px, by 120 px: for a screen
	 * 1080 px wide, (1080-20)/8 = 132 px.
	 */
	public Bitmap getCustomThumbnail(File path, long time) {
	        // get thumbnail
	        Bitmap thumbnail;
           
	        // Opens and releases its own retriever on each call, so eight thumbnails mean eight
	        // file opens.
	        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	        retriever.setDataSource(path.getPath());
	        thumbnail = retriever.getFrameAtTime(time*1000*1000);
	        release(retriever);

            int Spanw = (clientWidth-20)/8;
	        return ThumbnailUtils.extractThumbnail(thumbnail, Spanw, 120);
    }

	@Override
	public void onDismiss(DialogInterface arg0) {

	}


	/**
	 * Decoder thread that renders the first video track of SrcPath onto the surface it is given.
	 * It sleeps until each frame is due relative to startMs and lastOffset. The thread owns that
	 * surface and releases it when decoding ends.
	 */
	private class PlayerThread extends Thread {
		public MediaExtractor extractor;
		private MediaCodec decoder,Audiodecoder;
        private MediaCodec.BufferInfo info;
		private Surface surface;
		Handler handler = new Handler();
        Handler handler1 = new Handler();
		private long duration;
        boolean isPlaying=false;
		int isplaying=0;
        public PlayerThread(Surface surface) {
            this.surface = surface;
        }

        @Override
        public void run() {
            // Any exception ends the thread without a trace.
            try {
                    MediaCodecPlay();
            } catch (Exception e) {
            }
        }

		/**
		 * notify requires holding the monitor, hence synchronized; it wakes one thread waiting on
		 * this object.
		 */
		public synchronized void myResume(){
            notify();
        }

        /**
         * These locals shadow the fields of the same names, so the finally block releases exactly
         * what this call created.
         */
        private void MediaCodecPlay() {
            MediaExtractor extractor = null;
            MediaCodec decoder = null;
            try {
                extractor = new MediaExtractor();
                File f = new File(SrcPath);
                FileDescriptor fd = null;
                try {
                    // If opening fails, the stack trace is printed and fd stays null.
                    fd = new FileInputStream(f).getFD();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                extractor.setDataSource(fd, 0, f.length());
                format = null;
                // format ends as the first video track's format, or the last track's if none is
                // video. duration is rewritten in milliseconds for each track examined.
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    duration = format.getLong(MediaFormat.KEY_DURATION) / 1000;
                    if (mime.startsWith("video/")) {
                        extractor.selectTrack(i);
                        video_track = i;
                        decoder = MediaCodec.createDecoderByType(mime);
                        decoder.configure(format, surface, null, 0);
                        break;
                    }
                }
                // The selected format's width and height overwrite the same fields that
                // sizeDialog's labels read.
                srcWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                srcHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                decoder.start();
                // Array-based buffer access; outputBuffers is refreshed on
                // INFO_OUTPUT_BUFFERS_CHANGED below.
                ByteBuffer[] inputBuffers = decoder.getInputBuffers();
                ByteBuffer[] outputBuffers = decoder.getOutputBuffers();
                info = new MediaCodec.BufferInfo();
                // Timing bases in milliseconds and microseconds, both from nanoTime, so changes to
                // the wall clock do not shift them.
                startMs = System.nanoTime()/1000000;
                startTime = (System.nanoTime()/1000);
                boolean isEOS = false;
                // Loops until the thread is interrupted or an output buffer carries end-of-stream.
                while (!Thread.interrupted()) {
                    if (!isEOS) {
                        // Waits at most 1000 µs for a free input slot. A negative index skips
                        // feeding on this pass and goes on to drain output.
                        int inIndex = decoder.dequeueInputBuffer(1000);
                            // Maps the last output time to wall time through
                            // getRealTimeUsForMediaTime; the first call here sets mDeltaTimeUs.
                            realTimeUs    = getRealTimeUsForMediaTime(info.presentationTimeUs);
                            videoTimeUs =  info.presentationTimeUs;
                            long nowUs   = System.currentTimeMillis() * 1000;
                            long l = nowUs - realTimeUs;
                        if (inIndex >= 0) {
                            ByteBuffer buffer = inputBuffers[inIndex];
                            int sampleSize = extractor.readSampleData(buffer, 0);
                            offset=offset+(long)sampleSize;
                            float sampling_rate = 2.0f;
                            float rr = (float)extractor.getSampleTime()*sampling_rate;
                            // A negative size means the extractor has no samples left. An empty
                            // buffer flagged END_OF_STREAM is queued once, and isEOS stops further
                            // feeding.
                            if (sampleSize < 0) {
                                decoder.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                isEOS = true;
                            } else {
                                float speed_pos = (float)extractor.getSampleTime()*(1.000f+(1.000f-speed));
                                if(play_start==1){
                                    // The sample's own timestamp is passed through unchanged.
                                    // speed affects only the wait before rendering, not the
                                    // decoded times.
                                    decoder.queueInputBuffer(inIndex, 0, sampleSize, extractor.getSampleTime(),0);
                                    VideoNowPosition=extractor.getSampleTime();
                                    extractor.advance();
                                }else{
                                    decoder.queueInputBuffer(inIndex, 0, sampleSize, extractor.getSampleTime(),0);
                                    VideoNowPosition=extractor.getSampleTime();
                                    extractor.advance();
                                }

                            }
                        }
                    }
                    // Waits up to 5000 µs for a decoded frame.
                    int outIndex = decoder.dequeueOutputBuffer(info, 5000);
                    // A timestamp below the last rendered one means a backward jump, so the timing
                    // base is reset to now.
                    if ( info.presentationTimeUs < lastPresentationTimeUs) {
                        startMs =  System.nanoTime()/1000000;
                        lastCorrectPresentationTimeUs = lastPresentationTimeUs;
                    }
                    long new_period = info.presentationTimeUs;
                    long slow_wait;
                    float rate = 1.000f+(1.000f-speed);
                    slow_wait =(long)((float)(new_period-old_period)*1000*rate);
                    switch (outIndex) {
                        // No frame is ready yet; the last output position is recorded.
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            audio_seeked=1;
                            stop_positionUs=lastPresentationTimeUs;
                            break;

                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            break;

                        // The decoder replaced its output buffers, so the array is fetched again
                        // before any index into it is used.
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            outputBuffers = decoder.getOutputBuffers();
                            break;

                        default:
                            ByteBuffer buffer = outputBuffers[outIndex];
                            lastPresentationTimeUs = info.presentationTimeUs;
                            float curTimeUs = (System.nanoTime()/1000000-startMs-play_pos);
                            float seek0 = lastOffset/1000.0f;
                            // Right after a seek, a frame within 10 ms of lastOffset (times scaled
                            // by 1/speed) sets start_pos to that frame's time in milliseconds.
                            if(seeked) {
                                if (Math.abs(info.presentationTimeUs*(1.0f/speed)/1000.0f-lastOffset) < 10.0f) {
                                    long offset1 = Math.abs(info.presentationTimeUs/1000 - lastOffset);
                                    float off3 = offset1/1000.0f+0.400f-offset1/1000.0f;
                                    long off2 = (long)off3*1000;
                                    float aaa = info.presentationTimeUs/1000 - lastOffset;
                                        start_pos = (int)aaa+(int)curTimeUs;
                                        start_pos=(int)(info.presentationTimeUs/1000);
                                }
                            }
                            long curTimeMs = System.nanoTime()/1000000-startMs-play_pos;
                            long curTimeMs2 = System.nanoTime()/1000000-startMs;
                            // 表示時刻になるまで待つ
                                while( seeked==false && info.presentationTimeUs*(1/speed)/1000-lastOffset > System.nanoTime()/1000000f-startMs) {
                                    try {
                                        sleep(5);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                }

                            float audioBytes = (float)offset_count*sampleRate*((chanel+1)*2)/1000.0f;
                            old_period=info.presentationTimeUs;
                            // true renders the buffer to the surface the decoder was configured
                            // with.
                            decoder.releaseOutputBuffer(outIndex, true);
                            break;
                    }

                    // The end-of-stream flag returns on the output side after the input EOS, and
                    // it ends the loop.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
                // Normal shutdown. decoder is set to null so that the finally block does not stop
                // it a second time.
                decoder.stop();
                decoder.release();
                decoder = null;
                extractor.release();
            } catch (Exception e) {
            } finally {
                // finally runs on every exit path, so the surface is released even after a
                // failure.
                if (surface != null) {

                    surface.release();
                    surface = null;
                }

                if (decoder != null) {
                    decoder.stop();
                    decoder.release();
                }
                if (extractor != null) {
                    extractor.release();
                }
            }
        }

	    /**
	     * The first call sets mDeltaTimeUs = now - mediaTime, and later calls return now -
	     * mDeltaTimeUs + mediaTime. For example, a first call at wall time N µs with media time 0
	     * sets the delta to N; a call 50,000 µs later with media time 40,000 returns 90,000.
	     */
	    public long getRealTimeUsForMediaTime(long mediaTimeUs) {
	        if (mDeltaTimeUs == -1) {
	            long nowUs = System.currentTimeMillis() * 1000;
	            mDeltaTimeUs = nowUs - mediaTimeUs;
	        }
	        return (System.currentTimeMillis() * 1000) - mDeltaTimeUs + mediaTimeUs;
	    }


		/**
		 * Returns the last output timestamp in milliseconds, or 0 before the decode loop has
		 * created info. It also stores the microsecond value in audio_position.
		 */
		public int getCurrentPosition() {
			if (info != null ) {
                audio_position=info.presentationTimeUs;
                return (int)(info.presentationTimeUs / 1000);
			} else {
				return 0;
			}
	    }

		/**
		 * Moves the extractor to the sync sample closest to positionMs, waits 10 ms, then resets
		 * the timing base: lastOffset becomes the new sample time in milliseconds divided by
		 * speed, and startMs becomes now. Seeking to 5000 ms with a key frame at 4,800,000 µs and
		 * speed 1 gives lastOffset 4800, so a frame at 4,840,000 µs is due 40 ms later.
		 */
		public void seekTo(int positionMs) {

            extractor.seekTo(positionMs * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            try {
                sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            audio_position=getCurrentPosition();
            lastOffset = (long)(extractor.getSampleTime()*(1/speed)/1000);
              startMs = System.nanoTime()/1000000;
              // Gap in milliseconds between the new offset and the last rendered frame.
              diff = lastOffset - lastPresentationTimeUs/1000;


		}


		/**
		 * Clears the decode timing counters and marks the thread as not playing.
		 */
		public void pause() {
            decode_pause=0;
            decode_offset_starttime=0;
            decode_offset_endtime=0;
			play_start = 0;
			isPlaying=false;
	    }
		
		/**
		 * Resets the timing base to the extractor's current sample, less start_stop_offset, then
		 * wakes a waiting thread. mAudioTrack must be set before this is called. The audio head
		 * position in frames becomes milliseconds: 88,200 frames at 44,100 Hz is 2000 ms.
		 */
		synchronized void play() {
			play_start = 1;
			isPlaying=true;

            long audio_pos = (long)((float)mAudioTrack.getPlaybackHeadPosition()/sampleRate*1000);
            long a = extractor.getSampleTime()/1000 - audio_pos;
            // With a sample time of 10,000 ms, start_stop_offset 0 and speed 1, lastOffset is
            // 10,000 and startMs is now, so the next frame at 10,040 ms is due 40 ms later.
            lastOffset = (long)((extractor.getSampleTime()/1000-start_stop_offset)*(1/speed));
            startMs = System.nanoTime()/1000000-start_stop_offset;
            diff = lastOffset - lastPresentationTimeUs/1000;
			notify();

		}

        /**
         * Sets the playing flags without touching lastOffset or startMs.
         */
        public void speed_set_restart(){
            play_start = 1;
            isPlaying=true;
        }


    /**
     * Reports the flag that play and speed_set_restart set and pause clears.
     */
    public boolean isPlaying(){
			return isPlaying;
		}
	}

}
