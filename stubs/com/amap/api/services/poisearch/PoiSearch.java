/*
 * Stand-in for AMap's 2014 search SDK and its POI server (which can't be had): a keyword search in a
 * city, answered from the address book com.amap.api.services.core.Places, later on the main thread,
 * with code 0, as the server's would.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		private final String mQuery;
		private final String mCategory;
		private final String mCity;

		public Query(String query, String category, String city) {
			mQuery = query;
			mCategory = category;
			mCity = city;
		}

		public String getQueryString() {
			return mQuery;
		}

		public String getCategory() {
			return mCategory;
		}

		public String getCity() {
			return mCity;
		}
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Query mQuery;
	private OnPoiSearchListener mListener;

	public PoiSearch(Context ctx, Query query) {
		mQuery = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		mListener = listener;
	}

	public void searchPOIAsyn() {
		final PoiResult rs = new PoiResult(mQuery,
				new ArrayList<PoiItem>(Places.find(mQuery.getQueryString(), mQuery.getCity())));
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onPoiSearched(rs, 0);
				}
			}
		});
	}
}
