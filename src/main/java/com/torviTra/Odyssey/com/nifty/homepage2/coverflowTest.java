/*
 * Shows a cover-flow pager of effect preview thumbnails and turns the cover the user stops on into
 * a stored shader number for the camera renderer. Six buttons each pick an effect group. Each one
 * sets the static kinou_mode and effect_mode, saves effect_mode under "effect_mode" in the default
 * SharedPreferences, and gives the pager a new adapter over that group's list. The page-change
 * listener records the selected position in pos. When a scroll-state change arrives while
 * VelocityViewPager.mScrolling is false, it maps the pair (pos, effect_mode) to shader_no, commits
 * it under "shader_no", then calls CameraSurfaceRenderer.changeFilterMode(FILTER_REFLASH). A touch
 * listener turns a press with no movement into a click on the pager, which shows pos in a toast.
 */
package com.torviTra.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.torviTra.Odyssey.com.nifty.homepage2.coverflow.CoverFlowContainer;
import com.torviTra.Odyssey.com.nifty.homepage2.coverflow.VelocityViewPager;

import java.util.Arrays;
import java.util.List;

/**
 * Part of the screen's state lives in public static fields, so those values outlive one instance
 * of the activity and can be read or changed by other classes.
 */
public class coverflowTest  extends Activity {

    /**
     * Filter codes passed to CameraSurfaceRenderer.changeFilterMode. This file passes only
     * FILTER_REFLASH (6), and only after it has committed a new shader number; that constant's own
     * comment marks it as the code that reads the stored setting number.
     */
    static final int FILTER_NONE = 0;//ノーマル
    static final int FILTER_BLACK_WHITE = 1;//ダイレクトパススルー
    static final int FILTER_BLUR = 2;//ＨＤＲ
    static final int FILTER_SHARPEN = 3;//色変え
    static final int FILTER_EDGE_DETECT = 4;// レンズ
    static final int FILTER_EMBOSS = 5;//イラスト
    static final int FILTER_REFLASH = 6;//設定値No読み込み

    /**
     * kinou_mode and effect_mode are static, so they are shared with any other code that reads
     * them. kinou_mode is not reset when this activity is created again; effect_mode is set back
     * to the HDR group in onCreate, with the HDR covers.
     */
    public static int kinou_mode = 0;
    /**
     * Function-mode values held in mutable public static ints rather than final constants;
     * kinou_mode is compared against them, and this file only ever assigns isEffects (3) to it.
     */
    public static int isKinou = 0;//機能
    public static int isGasitu = 1;//画質
    public static int isSizez = 2;//サイズ
    public static int isEffects = 3;//エフェクト
    public static int isFocus = 4;//フォーカス(HDR)
    public static int isEdit = 5;//テンプレ
    public static int isNon = 6;//非選択

    /**
     * effect_mode is isEffectHDR (1) whenever onCreate shows the HDR list, so that page selections
     * store numbers from the group on screen.
     */
    public static int effect_mode = 1;
    /**
     * Group ids for effect_mode. Each side button assigns one, from isEffectHDR (1) to
     * isEffectLomo (6), and each position branch in the mapping tests them in that order.
     * isEffectNon (0), or any value without a test, matches none, so shader_no keeps its previous
     * number and that number is committed again.
     */
    public static int isEffectNon = 0;//非選択
    public static int isEffectHDR = 1;
    public static int isEffectColor = 2;
    public static int isEffectLenz = 3;
    public static int isEffectIllust = 4;
    public static int isEffectChoseColor = 5;
    public static int isEffectLomo = 6;

    public static int effect_panel_on = 0;

    /**
     * mContainer supplies the pager. pager and adapter are assigned in onCreate, and adapter is
     * replaced on each group button click, so it holds the adapter last given to the pager.
     */
    CoverFlowContainer mContainer;
    ViewPager pager;
    PagerAdapter adapter;

    /**
     * pos is the last index passed to onPageSelected and is the row the mapping reads; it starts
     * at 0, the normal cover.
     */
    public int pos = 0;
    public boolean is_Scrolled = false;
    /**
     * shader_no carries the number chosen by the last mapping run; it is 0 until the first one and
     * is written to preferences after each run.
     */
    int shader_no = 0;


    private List<SampleItem> sampleItems = Arrays.asList(
            new SampleItem(R.drawable.bibit,""),
            new SampleItem(R.drawable.bintage,""),
            new SampleItem(R.drawable.black_hole,""),
            new SampleItem(R.drawable.breach_hdr,""),
            new SampleItem(R.drawable.cleyon,""),
            new SampleItem(R.drawable.curve_s,""),
            new SampleItem(R.drawable.cute_color,""),
            new SampleItem(R.drawable.cute_hdr,""),
            new SampleItem(R.drawable.dent,""),
            new SampleItem(R.drawable.down_mozaic,""),
            new SampleItem(R.drawable.ilust,"")
    );

    /**
     * HDR group, 4 covers. Index 0 is the normal cover, which maps to shader 0; indexes 1 to 3 map
     * to 21, 7 and 31.
     */
    private List<SampleItem> sample_hdr_Items = Arrays.asList(
            new SampleItem(R.drawable.normal,""),
            new SampleItem(R.drawable.breach_hdr,""),
            new SampleItem(R.drawable.cute_hdr,""),
            new SampleItem(R.drawable.strong_hdr,"")
    );

    /**
     * List indexes are pager positions. The mapping pairs each index of a group's list with a
     * shader number, so adding, removing or reordering covers here needs the matching branches
     * changed too. Colors, 13 covers: indexes 1 to 12 map to 9, 12, 22, 4, 3, 14, 20, 11, 8, 10,
     * 15 and 13.
     */
    private List<SampleItem> sample_colors_Items = Arrays.asList(
            new SampleItem(R.drawable.normal,""),
            new SampleItem(R.drawable.bibit,""),
            new SampleItem(R.drawable.bintage,""),
            new SampleItem(R.drawable.curve_s,""),
            new SampleItem(R.drawable.ir_cam,""),
            new SampleItem(R.drawable.ircam2,""),
            new SampleItem(R.drawable.movie,""),
            new SampleItem(R.drawable.noize_wb,""),
            new SampleItem(R.drawable.promotion,""),
            new SampleItem(R.drawable.sexy,""),
            new SampleItem(R.drawable.soft_cinema,""),
            new SampleItem(R.drawable.wb_film,""),
            new SampleItem(R.drawable.year_90,"")
    );

    /**
     * Lens group, 13 covers: indexes 1 to 12 map to 28, 24, 30, 29, 25, 5, 23, 27, 26, 6, 37 and
     * 38.
     */
    private List<SampleItem> sample_renzes_Items = Arrays.asList(
            new SampleItem(R.drawable.normal,""),
            new SampleItem(R.drawable.black_hole,""),
            new SampleItem(R.drawable.clush,""),
            new SampleItem(R.drawable.dent,""),
            new SampleItem(R.drawable.holizon,""),
            new SampleItem(R.drawable.morror,""),
            new SampleItem(R.drawable.mozaiq,""),
            new SampleItem(R.drawable.noze_dog,""),
            new SampleItem(R.drawable.strech,""),
            new SampleItem(R.drawable.uzu,""),
            new SampleItem(R.drawable.reverse,""),
            new SampleItem(R.drawable.down_mozaic,""),
            new SampleItem(R.drawable.up_mozaic,"")
    );

    /**
     * Illust group, 10 covers: indexes 1 to 9 map to 19, 1, 2, 36, 39, 40, 41, 42 and 43.
     */
    private List<SampleItem> sample_illusts_Items = Arrays.asList(
            new SampleItem(R.drawable.normal,""),
            new SampleItem(R.drawable.cleyon,""),
            new SampleItem(R.drawable.ilust,""),
            new SampleItem(R.drawable.wb_ilust,""),
            new SampleItem(R.drawable.news_paper,""),
            new SampleItem(R.drawable.water,""),
            new SampleItem(R.drawable.sepia,""),
            new SampleItem(R.drawable.multi,""),
            new SampleItem(R.drawable.news2,""),
            new SampleItem(R.drawable.rapurasian,"")
    );

    /**
     * Choose-color group, 4 covers: indexes 1 to 3 map to 17, 16 and 18.
     */
    private List<SampleItem> sample_chose_color_Items = Arrays.asList(
            new SampleItem(R.drawable.normal,""),
            new SampleItem(R.drawable.pick_blue,""),
            new SampleItem(R.drawable.pick_red,""),
            new SampleItem(R.drawable.pick_yellow,"")
    );

    /**
     * Lomo group, 5 covers: indexes 1 to 4 map to 32, 33, 34 and 35.
     */
    private List<SampleItem> sample_lomo_color_Items = Arrays.asList(
            new SampleItem(R.drawable.normal,""),
            new SampleItem(R.drawable.lomo1,""),
            new SampleItem(R.drawable.lomo2,""),
            new SampleItem(R.drawable.cute_color,""),
            new SampleItem(R.drawable.lomo3,"")
    );

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call; before that, findViewById finds
        // nothing and returns null.
        setContentView(R.layout.coverflow);

        ImageButton button = (ImageButton) findViewById(R.id.imageButton1);

        // These casts depend on the layout: each of these ids must be a Button there, or the cast
        // throws ClassCastException.
        Button start_Select_HDR = (Button) findViewById(R.id.textView11);
        Button start_Select_Colors = (Button) findViewById(R.id.textView12);
        Button start_Select_Renzes = (Button) findViewById(R.id.textView13);
        Button start_Select_Illust = (Button) findViewById(R.id.textView14);
        Button start_Select_Chose = (Button) findViewById(R.id.textView15);
        Button start_Select_Lomo = (Button) findViewById(R.id.textView16);


//サイド機能ボタン選択
        start_Select_HDR.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                // Both statics are set before saving, so the stored effect_mode is the newly
                // chosen group and later mapping runs read the HDR column.
                kinou_mode = isEffects;//機能
                effect_mode = isEffectHDR;//HDRに切り替え


                // Default preferences of the app; the page listener writes shader_no into the same
                // store.
                SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                //保存
                SharedPreferences.Editor editor = CameraFacePreferences.edit();
                editor.putInt("effect_mode",effect_mode);
                // commit writes synchronously and returns whether it succeeded; the result is not
                // checked here.
                editor.commit();
                // A new adapter over the HDR list replaces the current one, so the pager rebuilds
                // its pages from this list.
                adapter = new SampleCoverFlowAdapter(coverflowTest.this, sample_hdr_Items);
                pager.setAdapter(adapter);
                // Keeping every page alive lets the side covers stay drawn; the limit follows the
                // list size, 4 for this group.
                pager.setOffscreenPageLimit(adapter.getCount());
                // With child clipping off, neighbouring covers can draw past the pager's own
                // bounds.
                pager.setClipChildren(false);


            }
        });

        // Colors button: same steps as the HDR button with the 13-cover list, so the offscreen
        // limit becomes 13 and positions up to 12 reach the colors column.
        start_Select_Colors.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                kinou_mode = isEffects;//機能
                effect_mode = isEffectColor;//色変えに切り替え


                SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                //保存
                SharedPreferences.Editor editor = CameraFacePreferences.edit();
                editor.putInt("effect_mode",effect_mode);
                editor.commit();
                adapter = new SampleCoverFlowAdapter(coverflowTest.this, sample_colors_Items);
                pager.setAdapter(adapter);
                pager.setOffscreenPageLimit(adapter.getCount());
                pager.setClipChildren(false);


            }
        });

        // Lens button: also 13 covers, the other list that reaches index 12.
        start_Select_Renzes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                kinou_mode = isEffects;//機能
                effect_mode = isEffectLenz;//レンズに切り替え


                SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                //保存
                SharedPreferences.Editor editor = CameraFacePreferences.edit();
                editor.putInt("effect_mode",effect_mode);
                editor.commit();
                adapter = new SampleCoverFlowAdapter(coverflowTest.this, sample_renzes_Items);
                pager.setAdapter(adapter);
                pager.setOffscreenPageLimit(adapter.getCount());
                pager.setClipChildren(false);


            }
        });

        // Illust button: 10 covers, so positions 0 to 9 can be selected in this group.
        start_Select_Illust.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                kinou_mode = isEffects;//機能
                effect_mode = isEffectIllust;//イラストに切り替え


                SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                //保存
                SharedPreferences.Editor editor = CameraFacePreferences.edit();
                editor.putInt("effect_mode",effect_mode);
                editor.commit();
                adapter = new SampleCoverFlowAdapter(coverflowTest.this, sample_illusts_Items);
                pager.setAdapter(adapter);
                pager.setOffscreenPageLimit(adapter.getCount());
                pager.setClipChildren(false);


            }
        });

        // Choose-color button: 4 covers, like HDR.
        start_Select_Chose.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                kinou_mode = isEffects;//機能
                effect_mode = isEffectChoseColor;//色選択に切り替え


                SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                //保存
                SharedPreferences.Editor editor = CameraFacePreferences.edit();
                editor.putInt("effect_mode",effect_mode);
                editor.commit();
                adapter = new SampleCoverFlowAdapter(coverflowTest.this, sample_chose_color_Items);
                pager.setAdapter(adapter);
                pager.setOffscreenPageLimit(adapter.getCount());
                pager.setClipChildren(false);


            }
        });


        // Lomo button: 5 covers, so positions 0 to 4.
        start_Select_Lomo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                kinou_mode = isEffects;//機能
                effect_mode = isEffectLomo;//LOMOに切り替え


                SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                //保存
                SharedPreferences.Editor editor = CameraFacePreferences.edit();
                editor.putInt("effect_mode",effect_mode);
                editor.commit();
                adapter = new SampleCoverFlowAdapter(coverflowTest.this, sample_lomo_color_Items);
                pager.setAdapter(adapter);
                pager.setOffscreenPageLimit(adapter.getCount());
                pager.setClipChildren(false);


            }
        });


        // The container owns the ViewPager; the pager field is set from it here, and every later
        // pager call goes through that field.
        mContainer = (CoverFlowContainer) findViewById(R.id.pager_container);
        pager = mContainer.getViewPager();

        // The initial group is HDR, whatever group was chosen when the screen was last open.
        effect_mode = isEffectHDR;
        // Same adapter setup as the HDR button, so the screen opens showing 4 covers and the HDR
        // column of the mapping.
        adapter = new SampleCoverFlowAdapter(this, sample_hdr_Items);
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setClipChildren(false);

        // ViewPager に対してOnTouchListenerを設定
        pager.setOnTouchListener(new View.OnTouchListener() {

            // moved belongs to the listener, not to one event. ACTION_DOWN clears it, any
            // ACTION_MOVE sets it and ACTION_UP reads it, so a press counts as a tap only if no
            // move event arrived between down and up.
            private boolean moved = false;

            // Returning false leaves every event to the ViewPager's own handling, so swiping keeps
            // working while this listener only watches. The performClick on up fires the click
            // listener set just below.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 押されたとき
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // 移動してない
                    moved = false;
                }
                // 移動したとき
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // 移動した
                    moved = true;
                }
                // 離れた時
                if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // 移動してなければタップ
                    if( !moved ) {
                        // View.OnClickListenerが設定されているのでこれでOnClickが呼ばれる
                        view.performClick();
                    }
                }
                // falseで返せよ
                return false;
            }
        });

        // Reached through performClick from the touch listener; shows a short toast with the
        // current pos at the top right.
        pager.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast toast2 = Toast.makeText(coverflowTest.this, "タップ"+String.valueOf(pos), Toast.LENGTH_SHORT);
                toast2.setGravity(Gravity.RIGHT | Gravity.TOP, 0, 0);
                toast2.show();
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                is_Scrolled = true;
            }

            @Override
            public void onPageSelected(int position) {
                // Only records the index. The shader change waits for a scroll-state change that
                // finds VelocityViewPager.mScrolling false.
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The state argument is not used; the static flag decides. This callback fires on
                // several state transitions per swipe, so the mapping and save can run more than
                // once for one selection, each time writing the same number while pos and
                // effect_mode stay unchanged.
                if (VelocityViewPager.mScrolling == false){
                    // Index 0 is the normal cover in each of the six group lists, so every group
                    // maps it to shader 0.
                    if (pos == 0) {//ノーマル

                        if ( effect_mode == isEffectHDR){
                            shader_no=0;
                        }else if ( effect_mode == isEffectColor){
                            shader_no=0;
                        }else if ( effect_mode == isEffectLenz){
                            shader_no=0;
                        }else if ( effect_mode == isEffectIllust){
                            shader_no=0;
                        }else if ( effect_mode == isEffectChoseColor){
                            shader_no=0;
                        }else if ( effect_mode == isEffectLomo){
                            shader_no=0;
                        }

                        SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                        //保存
                        SharedPreferences.Editor editor = CameraFacePreferences.edit();
                        // The number is committed before changeFilterMode is called. Because
                        // commit is synchronous, anything that reads this preference in response
                        // to FILTER_REFLASH sees the new value.
                        editor.putInt("shader_no", shader_no);
                        editor.commit();

                        //カメラＧＬ
                        CameraSurfaceRenderer.changeFilterMode(FILTER_REFLASH);//設定値読み込み

                    }else if (pos == 1) {//１番目

                        // For positions 1 to 12, each branch also sets kinou_mode to isEffects,
                        // the same value the group buttons set.
                        kinou_mode = isEffects;//機能

                        // Worked case: in the color group (effect_mode 2) with the pager stopped
                        // on index 1, the second test matches and shader_no becomes 9. In the HDR
                        // group the same index gives 21.
                        if ( effect_mode == isEffectHDR){
                            shader_no=21;
                        }else if ( effect_mode == isEffectColor){
                            shader_no=9;
                        }else if ( effect_mode == isEffectLenz){
                            shader_no=28;
                        }else if ( effect_mode == isEffectIllust){
                            shader_no=19;
                        }else if ( effect_mode == isEffectChoseColor){
                            shader_no=17;
                        }else if ( effect_mode == isEffectLomo){
                            shader_no=32;
                        }

                        SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                        //保存
                        SharedPreferences.Editor editor = CameraFacePreferences.edit();
                        editor.putInt("shader_no", shader_no);
                        editor.commit();

                        //カメラＧＬ
                        CameraSurfaceRenderer.changeFilterMode(FILTER_REFLASH);//設定値読み込み

                    }else if (pos == 2) {//２番目

                        kinou_mode = isEffects;//機能

                        if ( effect_mode == isEffectHDR){
                            shader_no=7;
                        }else if ( effect_mode == isEffectColor){
                            shader_no=12;
                        }else if ( effect_mode == isEffectLenz){
                            shader_no=24;
                        }else if ( effect_mode == isEffectIllust){
                            shader_no=1;
                        }else if ( effect_mode == isEffectChoseColor){
                            shader_no=16;
                        }else if ( effect_mode == isEffectLomo){
                            shader_no=33;
                        }

                        SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                        //保存
                        SharedPreferences.Editor editor = CameraFacePreferences.edit();
                        editor.putInt("shader_no", shader_no);
                        editor.commit();

                        //カメラＧＬ
                        CameraSurfaceRenderer.changeFilterMode(FILTER_REFLASH);//設定値読み込み

                    }else if (pos == 3) {//３番目

                        kinou_mode = isEffects;//機能

                        // Index 3 is the last cover of the HDR and choose-color lists (4 covers
                        // each), so 31 and 18 are the last nonzero numbers for those groups.
                        if ( effect_mode == isEffectHDR){
                            shader_no=31;
                        }else if ( effect_mode == isEffectColor){
                            shader_no=22;
                        }else if ( effect_mode == isEffectLenz){
                            shader_no=30;
                        }else if ( effect_mode == isEffectIllust){
                            shader_no=2;
                        }else if ( effect_mode == isEffectChoseColor){
                            shader_no=18;
                        }else if ( effect_mode == isEffectLomo){
                            shader_no=34;
                        }

                        SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                        //保存
                        SharedPreferences.Editor editor = CameraFacePreferences.edit();
                        editor.putInt("shader_no", shader_no);
                        editor.commit();

                        //カメラＧＬ
                        CameraSurfaceRenderer.changeFilterMode(FILTER_REFLASH);//設定値読み込み

                    }else if (pos == 4) {//４番目

                        kinou_mode = isEffects;//機能

                        // The HDR and choose-color lists end at index 3, so from here on their
                        // branches give 0, the same number as the normal cover. Index 4 is lomo's
                        // last cover, giving 35.
                        if ( effect_mode == isEffectHDR){
                            shader_no=0;
                        }else if ( effect_mode == isEffectColor){
                            shader_no=4;
                        }else if ( effect_mode == isEffectLenz){
                            shader_no=29;
                        }else if ( effect_mode == isEffectIllust){
                            shader_no=36;
                        }else if ( effect_mode == isEffectChoseColor){
                            shader_no=0;
                        }else if ( effect_mode == isEffectLomo){
                            shader_no=35;
                        }

                        SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                        //保存
                        SharedPreferences.Editor editor = CameraFacePreferences.edit();
                        editor.putInt("shader_no", shader_no);
                        editor.commit();

                        //カメラＧＬ
                        CameraSurfaceRenderer.changeFilterMode(FILTER_REFLASH);//設定値読み込み

                    }else if (pos == 5) {//５番目

                        kinou_mode = isEffects;//機能

                        // The lomo list ends at index 4, so from index 5 only colors, lens and
                        // illust have covers and nonzero numbers.
                        if ( effect_mode == isEffectHDR){
                            shader_no=0;
                        }else if ( effect_mode == isEffectColor){
                            shader_no=3;
                        }else if ( effect_mode == isEffectLenz){
                            shader_no=25;
                        }else if ( effect_mode == isEffectIllust){
                            shader_no=39;
                        }else if ( effect_mode == isEffectChoseColor){
                            shader_no=0;
                        }else if ( effect_mode == isEffectLomo){
                            shader_no=0;
                        }

                        SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                        //保存
                        SharedPreferences.Editor editor = CameraFacePreferences.edit();
                        editor.putInt("shader_no", shader_no);
                        editor.commit();

                        //カメラＧＬ
                        CameraSurfaceRenderer.changeFilterMode(FILTER_REFLASH);//設定値読み込み

                    }else if (pos == 6) {//６番目

                        kinou_mode = isEffects;//機能

                        // Shader numbers do not follow position order: lens index 6 gives 5 while
                        // index 5 gave 25. Each entry has to be looked up here rather than
                        // computed from pos.
                        if ( effect_mode == isEffectHDR){
                            shader_no=0;
                        }else if ( effect_mode == isEffectColor){
                            shader_no=14;
                        }else if ( effect_mode == isEffectLenz){
                            shader_no=5;
                        }else if ( effect_mode == isEffectIllust){
                            shader_no=40;
                        }else if ( effect_mode == isEffectChoseColor){
                            shader_no=0;
                        }else if ( effect_mode == isEffectLomo){
                            shader_no=0;
                        }

                        SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                        //保存
                        SharedPreferences.Editor editor = CameraFacePreferences.edit();
                        editor.putInt("shader_no", shader_no);
                        editor.commit();

                        //カメラＧＬ
                        CameraSurfaceRenderer.changeFilterMode(FILTER_REFLASH);//設定値読み込み

                    }else if (pos == 7) {//７番目

                        kinou_mode = isEffects;//機能

                        if ( effect_mode == isEffectHDR){
                            shader_no=0;
                        }else if ( effect_mode == isEffectColor){
                            shader_no=20;
                        }else if ( effect_mode == isEffectLenz){
                            shader_no=23;
                        }else if ( effect_mode == isEffectIllust){
                            shader_no=41;
                        }else if ( effect_mode == isEffectChoseColor){
                            shader_no=0;
                        }else if ( effect_mode == isEffectLomo){
                            shader_no=0;
                        }

                        SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                        //保存
                        SharedPreferences.Editor editor = CameraFacePreferences.edit();
                        editor.putInt("shader_no", shader_no);
                        editor.commit();

                        //カメラＧＬ
                        CameraSurfaceRenderer.changeFilterMode(FILTER_REFLASH);//設定値読み込み

                    }else if (pos == 8) {//８番目

                        kinou_mode = isEffects;//機能

                        if ( effect_mode == isEffectHDR){
                            shader_no=0;
                        }else if ( effect_mode == isEffectColor){
                            shader_no=11;
                        }else if ( effect_mode == isEffectLenz){
                            shader_no=27;
                        }else if ( effect_mode == isEffectIllust){
                            shader_no=42;
                        }else if ( effect_mode == isEffectChoseColor){
                            shader_no=0;
                        }else if ( effect_mode == isEffectLomo){
                            shader_no=0;
                        }

                        SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                        //保存
                        SharedPreferences.Editor editor = CameraFacePreferences.edit();
                        editor.putInt("shader_no", shader_no);
                        editor.commit();

                        //カメラＧＬ
                        CameraSurfaceRenderer.changeFilterMode(FILTER_REFLASH);//設定値読み込み

                    }else if (pos == 9) {//９番目

                        kinou_mode = isEffects;//機能

                        // Index 9 is the last illust cover of its 10, giving 43; from index 10 the
                        // illust branch gives 0.
                        if ( effect_mode == isEffectHDR){
                            shader_no=0;
                        }else if ( effect_mode == isEffectColor){
                            shader_no=8;
                        }else if ( effect_mode == isEffectLenz){
                            shader_no=26;
                        }else if ( effect_mode == isEffectIllust){
                            shader_no=43;
                        }else if ( effect_mode == isEffectChoseColor){
                            shader_no=0;
                        }else if ( effect_mode == isEffectLomo){
                            shader_no=0;
                        }

                        SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                        //保存
                        SharedPreferences.Editor editor = CameraFacePreferences.edit();
                        editor.putInt("shader_no", shader_no);
                        editor.commit();

                        //カメラＧＬ
                        CameraSurfaceRenderer.changeFilterMode(FILTER_REFLASH);//設定値読み込み

                    }else if (pos == 10) {//１０番目

                        kinou_mode = isEffects;//機能

                        // From index 10 only the 13-cover colors and lens lists have covers; every
                        // other group falls back to 0.
                        if ( effect_mode == isEffectHDR){
                            shader_no=0;
                        }else if ( effect_mode == isEffectColor){
                            shader_no=10;
                        }else if ( effect_mode == isEffectLenz){
                            shader_no=6;
                        }else if ( effect_mode == isEffectIllust){
                            shader_no=0;
                        }else if ( effect_mode == isEffectChoseColor){
                            shader_no=0;
                        }else if ( effect_mode == isEffectLomo){
                            shader_no=0;
                        }

                        SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                        //保存
                        SharedPreferences.Editor editor = CameraFacePreferences.edit();
                        editor.putInt("shader_no", shader_no);
                        editor.commit();

                        //カメラＧＬ
                        CameraSurfaceRenderer.changeFilterMode(FILTER_REFLASH);//設定値読み込み

                    }else if (pos == 11) {//１１番目

                        kinou_mode = isEffects;//機能

                        // Worked case: lens group (effect_mode 3) stopped on index 11 gives
                        // shader_no 37, which is committed before the renderer receives
                        // FILTER_REFLASH (6).
                        if ( effect_mode == isEffectHDR){
                            shader_no=0;
                        }else if ( effect_mode == isEffectColor){
                            shader_no=15;
                        }else if ( effect_mode == isEffectLenz){
                            shader_no=37;
                        }else if ( effect_mode == isEffectIllust){
                            shader_no=0;
                        }else if ( effect_mode == isEffectChoseColor){
                            shader_no=0;
                        }else if ( effect_mode == isEffectLomo){
                            shader_no=0;
                        }

                        SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                        //保存
                        SharedPreferences.Editor editor = CameraFacePreferences.edit();
                        editor.putInt("shader_no", shader_no);
                        editor.commit();

                        //カメラＧＬ
                        CameraSurfaceRenderer.changeFilterMode(FILTER_REFLASH);//設定値読み込み

                    }else if (pos == 12) {//１２番目

                        kinou_mode = isEffects;//機能

                        // Index 12 is the last cover of colors and lens. A pos above 12 matches no
                        // branch, so nothing is stored and the renderer is not called.
                        if ( effect_mode == isEffectHDR){
                            shader_no=0;
                        }else if ( effect_mode == isEffectColor){
                            shader_no=13;
                        }else if ( effect_mode == isEffectLenz){
                            shader_no=38;
                        }else if ( effect_mode == isEffectIllust){
                            shader_no=0;
                        }else if ( effect_mode == isEffectChoseColor){
                            shader_no=0;
                        }else if ( effect_mode == isEffectLomo){
                            shader_no=0;
                        }

                        SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(coverflowTest.this);

                        //保存
                        SharedPreferences.Editor editor = CameraFacePreferences.edit();
                        editor.putInt("shader_no", shader_no);
                        editor.commit();

                        //カメラＧＬ
                        CameraSurfaceRenderer.changeFilterMode(FILTER_REFLASH);//設定値読み込み

                    }
                }
            }
        });

    }

}
