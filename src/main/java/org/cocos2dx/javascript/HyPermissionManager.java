/*
 * Runs the game's runtime permission prompts for phone state and storage and reports the outcomes
 * to SdkManager, keeping all of its state in static fields shared by every call. Requests go out
 * with code 1 from reqAndroidPermissionByJs, reqAndroidRWPermissionByJs or the one-at-a-time
 * sequence in eachReqPremission. The activity's result has to be passed on to
 * onRequestPermissionsResult, which reads the current grant state instead of the result arrays. A
 * phone-state answer resumes SDK initialization and is recorded in shared preferences. A storage
 * answer records whether the system can still prompt, then either advances the sequence or reports
 * the result.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.cocos2dx.javascript.sdk.SdkManager;

public class HyPermissionManager {
  
	static String phoneStatePermissionList[] = new String[]{Manifest.permission.READ_PHONE_STATE};
	static String rwPermissionList[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * The list eachReqPremission is walking, one permission per request; while it is null,
	 * onRequestPermissionsResult reports storage results directly instead of advancing.
	 */
	static String[] curPermissionList;
	/**
	 * Holds the names of the most recent request; it is set before every requestPermissions call
	 * in this class.
	 */
	static String[] lastReqPermissionList = new String[0];
	/**
	 * Only one explanation dialog is kept; each new one dismisses the previous dialog first.
	 */
	static AlertDialog permssionDialog;
	/**
	 * The next entry of curPermissionList to request; it is reset to 0 when a sequence ends.
	 */
	static int curReqIdx = 0;
	
	
	/**
	 * JS 请求手机信息权限
	 */
	public static void	reqAndroidPermissionByJs(){
		// Below API 23 there are no runtime prompts, so initialization continues at once.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] mPermissionList = new String[]{Manifest.permission.READ_PHONE_STATE};
			boolean isNeedPermission = false;
			for (int i = 0; i < mPermissionList.length; i++) {
				int checkPermission = ContextCompat.checkSelfPermission(SdkManager.getGameActivity(), mPermissionList[i]);
				if (checkPermission != PackageManager.PERMISSION_GRANTED) {
					//需要请求相应权限
					isNeedPermission = true;
				}
			}
			// This flag is set only after a phone-state answer, so once the user has answered,
			// later calls skip the prompt and continue initialization even if access was denied.
			SharedPreferences preferences = SdkManager.getGameActivity().getSharedPreferences("isFzgdHandlePermissionOnce", Context.MODE_PRIVATE);
			boolean ret = preferences.getBoolean("isFzgdHandlePermissionOnce", false);
			//请求相应的权限
			if (isNeedPermission && !ret) {
				lastReqPermissionList = mPermissionList;
				ActivityCompat.requestPermissions(SdkManager.getGameActivity(), mPermissionList, 1);
			}else{
				//通知SDK继续初始化
				SdkManager.needPremissionInit();

			}
		} else {
			//通知SDK继续初始化
			SdkManager.needPremissionInit();
		}
	}

	/**
	 * JS 请求读写权限，已有权限时返回true
	 */
	public static boolean reqAndroidRWPermissionByJs(){
		// Returns false only when a request is sent; with no sequence running, the outcome later
		// arrives through SdkManager.noticeRWPermissionResult.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] mPermissionList = new String[]{
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
			boolean isNeedPermission = false;
			for (int i = 0; i < mPermissionList.length; i++) {
				int checkPermission = ContextCompat.checkSelfPermission(SdkManager.getGameActivity(), mPermissionList[i]);
				if (checkPermission != PackageManager.PERMISSION_GRANTED) {
					//需要请求相应权限
					isNeedPermission = true;
				}
			}
			//请求相应的权限
			if (isNeedPermission) {
				lastReqPermissionList = mPermissionList;
				ActivityCompat.requestPermissions(SdkManager.getGameActivity(), mPermissionList, 1);
				return false;
			}else{
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * 检查是否需要弹提权提示框，读写权限
	 */
	public static boolean checkRWPermissionTip(){
		SharedPreferences preferences = SdkManager.getGameActivity().getSharedPreferences("isRW_FzgdHandlePermissionOnce", Context.MODE_PRIVATE);
		// Defaults to true before any storage answer; after that it holds the noAuthorityRW value
		// stored by the last storage result.
		return preferences.getBoolean("isRW_FzgdHandlePermissionTip", true);
	}

	 public static void	onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	 	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		// An interrupted request answers with no names: it stands for the permissions last asked.
		if (permissions.length == 0) {
			permissions = lastReqPermissionList;
		}

		int phoneStateAnswered = 0 ;
		int rwDenied = 0;
		boolean noAuthorityRW = false;
		// Example: READ and WRITE are answered, and READ is denied while the system would still
		// show a rationale. Then rwDenied becomes 1, noAuthorityRW becomes true and the loop
		// stops. The tip flag is stored as true, and with no sequence running, false is reported.
		// If both are denied with no rationale possible, the tip flag is stored as false.
		for (int i = 0; i < permissions.length; i++) {
			// The grant state is read again from the system; requestCode and grantResults are not
			// used.
			int checkPermission = ContextCompat.checkSelfPermission(SdkManager.getGameActivity(), permissions[i]);
			if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
				//手机信息权限已处理，就跳过
				phoneStateAnswered = 1;
				break;
			}
			if (checkPermission != PackageManager.PERMISSION_GRANTED) {
				//有一个权限没有同意
				rwDenied = 1;
				if (SdkManager.getGameActivity().shouldShowRequestPermissionRationale(permissions[i])) {
					noAuthorityRW = true;
					break;
				}
			}
		}
		if (phoneStateAnswered == 1) {
			//通知SDK继续初始化
			SdkManager.needPremissionInit();

			SharedPreferences preferences = SdkManager.getGameActivity().getSharedPreferences("isFzgdHandlePermissionOnce", Context.MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putBoolean("isFzgdHandlePermissionOnce", true);
			editor.apply();
		} else {

			SharedPreferences preferences = SdkManager.getGameActivity().getSharedPreferences("isRW_FzgdHandlePermissionOnce", Context.MODE_PRIVATE);
			Editor editor = preferences.edit();
			if (noAuthorityRW) {
				editor.putBoolean("isRW_FzgdHandlePermissionTip", true);
			} else {
				editor.putBoolean("isRW_FzgdHandlePermissionTip", false);
			}
			editor.apply();

			//通知SDK读写权限结果; 依次申请时由eachReqPremission继续并通知
			if (curPermissionList != null) {
				eachReqPremission();
			} else {
				SdkManager.noticeRWPermissionResult((rwDenied != 1));
			}
		}
	 }

	 public static void eachReqPremission(){

		 // This is the finish step, reached once the index passes the end. Because each storage
		 // result calls back here, the one-entry rwPermissionList finishes on the second call.
		 if (curPermissionList == null || curReqIdx > (curPermissionList.length - 1)) {
			 if (permssionDialog != null) {
				 permssionDialog.dismiss();
			 }
			 curReqIdx = 0;
			 if (curPermissionList != null) {
				 // These are reference comparisons, so callers must assign phoneStatePermissionList or
				 // rwPermissionList themselves, not copies.
				 if (curPermissionList == phoneStatePermissionList) {
					 SdkManager.needPremissionInit();
				 }else if (curPermissionList == rwPermissionList) {
					 // Only WRITE_EXTERNAL_STORAGE decides the outcome; a denial opens the
					 // follow-up dialog, whose confirm button can start the sequence again.
					 int checkPermission = ContextCompat.checkSelfPermission(SdkManager.getGameActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
					 if (checkPermission == PackageManager.PERMISSION_GRANTED) {
						 SdkManager.noticeRWPermissionResult((checkPermission == PackageManager.PERMISSION_GRANTED));
					 }else{
						 handleRWPermissionAlertView(true);
					 }
				 }
			 }
			 curPermissionList = null;
			 return;
		 }

		 // This is the request step: show a top-anchored dialog explaining the current permission,
		 // ask for that permission alone, then advance the index for the next call.
		 if (permssionDialog != null) {
			 permssionDialog.dismiss();
		 }
		 String msg = "";
		 if (curPermissionList[curReqIdx].equals(Manifest.permission.READ_PHONE_STATE)) {

			 msg ="是否允许游戏读写您设备信息的权限，获取该权限读取AndroidId，硬件序列号，imei、oaid、mac地址信息，目的是确保游戏账户安全、能正常使用游戏服务及游戏基础功能。";
		 }else if (curPermissionList[curReqIdx].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			 msg ="是否允许游戏访问您设备上存储文件的权限，获得该权限目的为了实现账号使用、确保可以下载并保存内容，或者通过缓存来实现内容分享发布服务";
		 }else{

			 msg ="获取该权限，目的是确保游戏账户安全、能正常使用游戏服务及游戏基础功能。";
		 }
		 permssionDialog = new AlertDialog.Builder(SdkManager.getGameActivity()).setTitle("权限说明").setMessage(msg).create();
		 permssionDialog.getWindow().setGravity(Gravity.TOP);
		 permssionDialog.show();
		 lastReqPermissionList = new String[]{curPermissionList[curReqIdx]};
		 ActivityCompat.requestPermissions(SdkManager.getGameActivity(), lastReqPermissionList, 1);

		 curReqIdx = curReqIdx + 1;
	 }

	 /**
	  * 显示申请读写权限的说明弹框
	  * @param isReqCallback 是否是依次调用权限申请后，最后走到的弹框
	  */
	 public static void handleRWPermissionAlertView(final boolean isReqCallback) {
		 // The preference is read before posting, so the message and buttons follow its value at
		 // call time.
		 final boolean isShowRequestPermissionRationale = checkRWPermissionTip();
		 SdkManager.getGameActivity().runOnUiThread(new Runnable() {
			 public void run() {
				 if (permssionDialog != null) {
					 permssionDialog.dismiss();
				 }
				 String msgRW;
				 if (isReqCallback) {
					 msgRW = "您已禁止本应用访问您设备上的照片和媒体。这样您就无法使用上传图片的功能了。该功能需要同意存储权限，确认后我们将向您申请开通权限。";
				 } else {
					 msgRW = "上传图片需要开通存储权限，确认后我们将向您申请开通权限。";
				 }
				 // When the system will no longer prompt, the text sends the user to app settings,
				 // and only a confirm button that closes the dialog is offered.
				 if (! isShowRequestPermissionRationale) {
					 msgRW = "您已禁止本应用访问您设备上的照片和媒体。这样您就无法使用上传图片的功能了。如果您想正常使用功能，请在应用设置—权限中允许我们访问存储权限。";
				 }
				 AlertDialog.Builder builder = new AlertDialog.Builder(SdkManager.getGameActivity()).setTitle("权限说明").setMessage(msgRW)
						 .setPositiveButton("确认", new DialogInterface.OnClickListener() {
							 @Override
							 public void onClick(DialogInterface dialog, int which) {
								 if (isShowRequestPermissionRationale) {
									 // Starts the storage sequence again from rwPermissionList.
									 curPermissionList = rwPermissionList;
									 eachReqPremission();
								 }else{
									 dialog.dismiss();
								 }
							 }
						 });
				 if (isShowRequestPermissionRationale) {
					 builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
						 @Override
						 public void onClick(DialogInterface dialog, int which) {
							 dialog.dismiss();
						 }
					 });
				 }
				 permssionDialog = builder.create();
				 permssionDialog.getWindow().setGravity(Gravity.CENTER);
				 permssionDialog.show();
			 }
		 });
	 }


}
