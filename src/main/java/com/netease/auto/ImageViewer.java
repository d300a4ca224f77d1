/*
 * Full-screen image browser: the starting index and a list of image URLs arrive as Intent extras.
 * A ViewFlipper shows one child per image, and each image is loaded only when its child is
 * displayed. The previous/next buttons and horizontal flings both go through showPreviousView and
 * showNextView. These switch the flipper with slide animations and keep imageIndex in step with
 * its displayed child.
 */
package com.netease.auto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.ui.view.LoadingImageView;

import java.util.ArrayList;

/**
 * <p>
 * 图片浏览大图
 * </p>
 */
public class ImageViewer extends BaseActivity implements View.OnTouchListener,
		GestureDetector.OnGestureListener 
{
	
	protected Intent parentIntent = null;
	
	protected ViewFlipper vfImageList = null;

	/**
	 * Replaced by the URL list from the launching Intent. Positions in this list match flipper
	 * children.
	 */
	protected ArrayList<String> imageURLList = new ArrayList<String>();
	
	// 当前显示的图片序号
	protected int imageIndex = 0;

	private GestureDetector gestureDetector = null;

	private ProgressDialog pdLoading = null;

	public void onCreate(Bundle savedInstanceState) {

		// Called before super.onCreate and setContentView, since window features must be requested
		// before content is set.
		requestNeteaseTitleBar();

		super.onCreate(savedInstanceState);
		
		// 设置内容图
		setContentView(R.layout.image_viewer);
		
		//设置标题栏
		setNetEaseTitleGravity(Gravity.CENTER);
		setNetEaseTitle(getTitle());		

		bindControls();

		
		// 绑定手势控制
		vfImageList.setOnTouchListener(this);
		// The flipper consumes the touch stream, so move and up events reach onTouch and a fling
		// can be recognized.
		vfImageList.setLongClickable(true);
		// The activity itself is the gesture listener, and onTouch forwards every event on the
		// flipper to this detector.
		gestureDetector = new GestureDetector(this);
		
		// 获取父Activity的参数
		parentIntent = this.getIntent();
		if(parentIntent != null)
		{
			// Without the extra, the viewer starts at the first image.
			imageIndex = parentIntent.getIntExtra(AppConstants.Param_ImageIndex, 0);
			imageURLList = parentIntent.getStringArrayListExtra(AppConstants.Param_ImageArray);
		}
		
		// Flipper children are matched to images by position, so the layout needs a child at this
		// index.
		vfImageList.setDisplayedChild(imageIndex);
		loadImageView();
		
	}
	
	/**
	 * 绑定控件
	 */
	protected void bindControls() {

		vfImageList = (ViewFlipper) findViewById(R.id.vfImageList);

		Button btnPrevious = (Button) findViewById(R.id.btnPrevious);
		btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
				showPreviousView();
			}
		});

		Button btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
				showNextView();
			}
		});
	}
		
	protected void loadImageView()
	{
		// Every flipper child is expected to be a LoadingImageView. The placeholder icon shows
		// while the URL at imageIndex loads.
		LoadingImageView ivImage = (LoadingImageView)vfImageList.getCurrentView();
		ivImage.setLoadingIcon(R.drawable.mycar_180_135);
		ivImage.setLoadingDrawable(imageURLList.get(imageIndex));
	}
		
	protected void showPreviousView() 
	{
				
		if (imageIndex > 0)
		{
			vfImageList.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_left_in));
			vfImageList.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_right_out));
			// The flipper moves before the index changes, so loadImageView loads the URL into the
			// child that is now displayed.
			vfImageList.showPrevious();
						
			imageIndex--;
			loadImageView();
		}
		else
		{
			Tips("已经是第一张图片！");
		}
	}

	protected void showNextView() 
	{	
		// The last valid index is size - 1, and going past it only shows a tip.
		if (imageIndex < imageURLList.size() - 1)
		{
			vfImageList.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_right_in));
			vfImageList.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_left_out));
			vfImageList.showNext();
						
			imageIndex++;
			loadImageView();
		}
		else
		{
			Tips("已经是最后一张图片！");
		}
	}

    @Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

    @Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {		
		
		//横向距离
		int minStep = 100;
		
		// Only horizontal distance counts. A drag from x=50 to x=200 (150 px, more than 100) goes
		// back one image, while velocity and vertical movement are ignored.
		if ((e2.getX() - e1.getX()) > minStep) {
			// 向右划动
			showPreviousView();
		} else if ((e1.getX() - e2.getX()) > minStep) {
			// 向左划动
			showNextView();
		}
		return false;

	}

    @Override
	public void onLongPress(MotionEvent e) {

	}

    @Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

    @Override
	public void onShowPress(MotionEvent e) {

	}

    @Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

    @Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch is passed to the detector, which calls onFling when a swipe completes.
		return gestureDetector.onTouchEvent(event);
	}
}
