/*
 * Checks storage and phone-state permissions through a lazily created singleton, then either tells
 * the script that checking is complete or asks the user for the permissions.
 */
package main;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class Permissions {
	private static Permissions instance; // 声明一个私有的类对象
	private Activity context;
	String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
	List<String> mPermissionList = new ArrayList<>();

	public static Permissions getInstance(Activity context) {
		if(instance == null){
			instance = new Permissions();
			// The Activity is stored only when the singleton is first created; later calls with a
			// different Activity still use the first one.
			instance.context = context;
		}
		return instance;
	}

	Permissions() {
	}

	public void initPermission(){
		mPermissionList.clear();//清空没有通过的权限
		for(int i=0;i<permissions.length;i++){
			if(ActivityCompat.checkSelfPermission(instance.context,permissions[i])!= PackageManager.PERMISSION_GRANTED){
				mPermissionList.add(permissions[i]);//添加还未授予的权限到mPermissionList中
			}
		}
		//申请权限
		if(mPermissionList.size()>0){//有权限没有通过，需要申请
			// Requests the whole permissions array, granted ones included, with request code 100;
			// this branch does not call checkPermissionComplete.
			ActivityCompat.requestPermissions(instance.context, permissions,100);
		}else{
			//权限都已经通过
			JSBridge.checkPermissionComplete();
		}
	}


}
