/*
 * Abstract adapter over a List: getCount treats null or empty data as zero rows, getItemId returns
 * the position, and getView hands row creation to the subclass's creatView.
 */
package com.teldero.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.micaihu.AppApplication;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	public List<T> data;
	public Context context;
	public LayoutInflater inflater;

	public BaseListAdapter(List<T> list, Context context) {
		this.data = list;
		this.context = context;
		// With no context given, the inflater falls back to the application context.
		if (this.context == null) {
			inflater = LayoutInflater.from(AppApplication.getApp());
		} else {
			inflater = LayoutInflater.from(this.context);
		}
	}

	@Override
	public int getCount() {
		return data != null && !data.isEmpty() ? data.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// Unlike getCount, this does not guard against null data.
		return data.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		return creatView(i, view, viewgroup);
	}

	/**
	 * 创建视图
	 */
	public abstract View creatView(int i, View view, ViewGroup viewgroup);
}
