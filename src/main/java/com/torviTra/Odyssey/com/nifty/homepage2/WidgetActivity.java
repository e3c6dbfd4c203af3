/*
 * Acts as a gate at launch. It looks through the installed applications for one fixed package
 * name. When that package is present, it starts HWFrameCameraCaptureService and closes itself;
 * otherwise it stays open and shows the R.string.payed text. The download button opens a store
 * search either way, and the two nested DialogFragment classes each build the same dialog from the
 * dialog1 layout.
 */
package com.torviTra.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class WidgetActivity extends Activity  {
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// タイトルバーを非表示にする
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// スリープさせない
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
		// Comes after requestWindowFeature because window features must be requested before
		// content is set, or the framework throws.
		setContentView(R.layout.activity_main);
		
		Button download = (Button) findViewById(R.id.button1);
        List<ApplicationInfo> list
        = getPackageManager().getInstalledApplications(0);
 		int app_ok=0;
 		// There is no break, so the whole list is walked; app_ok ends at 1 if any entry matches,
 		// and duplicate matches change nothing.
 		for (ApplicationInfo ai : list) {
 			if(ai.packageName.equals("com.komado.Odyssey.com.nifty.homepage2")) app_ok=1;
 		}
 		if(app_ok==1){
 			Intent intent2 = new Intent(this, HWFrameCameraCaptureService.class);
	        startService(intent2);
	        // finish() only schedules the close, so onCreate carries on and still attaches the
	        // button listener below.
	        finish();
 		}else{
 			TextView tv =(TextView) findViewById(R.id.textView2);
			String str = (String) this.getResources().getText(R.string.payed);
			tv.setText(str);
 		}
		download.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Uri uri = Uri.parse("market://search?q=pub:Sample Studio");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}
	
	
	
	/**
	 * ダイアログ表示用のクラス
	 */
	public static class NotUseDialog extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// AlertDialog.Builderクラスを使わない場合
			Dialog dialog = new Dialog(getActivity());
			dialog.setContentView(R.layout.dialog1);
			
			// ダイアログのタイトルを設定
			dialog.setTitle("Caution");
			
	        TextView tv =(TextView) dialog.findViewById(R.id.textView2);
	        String str = (String) getResources().getText(R.string.payed);
            tv.setText(str);
			// Dialogオブジェクトを生成して返す
			return dialog;
		}
	}
	
	/**
	 * Builds exactly the same dialog as NotUseDialog: the dialog1 layout, a fixed title and the
	 * R.string.payed text in textView2.
	 */
	public static class TempCautionDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// AlertDialog.Builderクラスを使わない場合
			Dialog dialog = new Dialog(getActivity());
			dialog.setContentView(R.layout.dialog1);
			
			// ダイアログのタイトルを設定
			dialog.setTitle("Caution");
			
	        TextView tv =(TextView) dialog.findViewById(R.id.textView2);
            String str = (String) getResources().getText(R.string.payed);
            tv.setText(str);
			// Dialogオブジェクトを生成して返す
			return dialog;
		}
	}
	
}
