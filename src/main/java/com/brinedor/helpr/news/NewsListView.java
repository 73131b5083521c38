package com.brinedor.helpr.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.brinedor.hourhome.R;

public class NewsListView extends FrameLayout {
	
	
	public NewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	public NewsListView(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews(){
		LayoutInflater vi =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		vi.inflate(R.layout.view_news_list,this , true);
	}
	


}
