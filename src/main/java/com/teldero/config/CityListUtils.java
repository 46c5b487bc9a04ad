/*
 * Builds the fixed city list for pickers: 13 CityEntity objects with ids 1 to 13, display names
 * from string resources and one index letter each. A new list is created on every call.
 */
package com.teldero.config;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.bean.CityEntity;

import java.util.ArrayList;

public class CityListUtils {

	/**
	 * Needs AppApplication.getApp() to return the live application, because every name is resolved
	 * through it. Callers may change the returned list without affecting later calls.
	 */
	public static ArrayList<CityEntity> getCityList(){
		ArrayList<CityEntity> list = new ArrayList<CityEntity>();
		// List order equals id order, and the letters run in alphabetical order, A, B, C, C, D, H,
		// H, J, J, S, S, Y, Z, so neighbouring entries with the same letter stay together.
		CityEntity anJi = new CityEntity(1,AppApplication.getApp().getString(R.string.constants_anji),'A');
		CityEntity beiJing = new CityEntity(2,AppApplication.getApp().getString(R.string.constants_beijing),'B');
		CityEntity changChun = new CityEntity(3,AppApplication.getApp().getString(R.string.constants_changchun),'C');
		CityEntity changSha = new CityEntity(4,AppApplication.getApp().getString(R.string.constants_changsha),'C');
		CityEntity dalian = new CityEntity(5,AppApplication.getApp().getString(R.string.constants_dalian),'D');
		CityEntity haerbin = new CityEntity(6,AppApplication.getApp().getString(R.string.constants_haerbin),'H');
		CityEntity hangzhou = new CityEntity(7,AppApplication.getApp().getString(R.string.constants_hangzhou),'H');
		CityEntity jinshajiang = new CityEntity(8,AppApplication.getApp().getString(R.string.constants_jinshajiang),'J');
		CityEntity jiangmen = new CityEntity(9,AppApplication.getApp().getString(R.string.constants_jiangmen),'J');
		CityEntity shandong = new CityEntity(10,AppApplication.getApp().getString(R.string.constants_shandong),'S');
		CityEntity sanya = new CityEntity(11,AppApplication.getApp().getString(R.string.constants_sanya),'S');
		CityEntity yiwu = new CityEntity(12,AppApplication.getApp().getString(R.string.constants_yiwu),'Y');
		CityEntity zhoushan = new CityEntity(13,AppApplication.getApp().getString(R.string.constants_zhoushan),'Z');
		list.add(anJi);
		list.add(beiJing);
		list.add(changChun);
		list.add(changSha);
		list.add(dalian);
		list.add(haerbin);
		list.add(hangzhou);
		list.add(jinshajiang);
		list.add(jiangmen);
		list.add(shandong);
		list.add(sanya);
		list.add(yiwu);
		list.add(zhoushan);
		
		return list;
	}
}
