/*
 * Arranges child views left to right in rows, wrapping to a new row when the remaining width
 * cannot fit the next child, with a horizontal gap given in dp and converted by DensityUtil.
 * onMeasure measures every child and, when the height is not exact, sizes itself through
 * getDesiredHeight, which also records per-row data exposed by the getters at the end. onLayout
 * repeats the same wrapping rule in layoutHorizontal: left gravity places each child immediately,
 * while centre gravity collects children with their row index in lineViews and layoutChild then
 * centres each row. In single-line mode, wrapping stops at the first child that does not fit.
 */
package com.quamenix.huaji.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义流式布局，支持单行或多行显示
 * 支持设置横向间隔
 * 支持多子项显示
 */
public class MyTagView extends ViewGroup {

	/**
	 * Gap between neighbours in dp; it is converted to pixels at each use and is never placed
	 * before the first child of a row.
	 */
	private int horizontalSpace = 0;
	private boolean singleLine = false;
	/**
	 * Zero-based index of the last row from the most recent layout pass; layoutChild iterates rows
	 * 0 through this value.
	 */
	private int maxLine = 0;
    /**
     * Height from the last getDesiredHeight call, including top and bottom padding.
     */
    private int totalHeight;
	List<TagWrapper> lineViews = new ArrayList<TagWrapper>();
	private int gravity = Gravity.LEFT;
	/**
	 * Set by getDesiredHeight: lineNumbersAll counts wraps (rows minus one), numberCount stores
	 * the child index plus one of each child that starts a new row, and numberHeight stores the
	 * running height before that row is added.
	 */
	private  int lineNumbersAll=0;
	private List<Integer> numberCount=new ArrayList<>();
	private List<Integer> numberHeight=new ArrayList<>();

	/**
	 * Remembers a child together with its row index and that row's top edge, so the centred pass
	 * can place whole rows at once.
	 */
	private class TagWrapper{
		private int lineNum;
		private int topPosition;
		private View view;

		public int getLineNum() {
			return lineNum;
		}

		public void setLineNum(int lineNum) {
			this.lineNum = lineNum;
		}

		public int getTopPosition() {
			return topPosition;
		}

		public void setTopPosition(int topPosition) {
			this.topPosition = topPosition;
		}

		public View getView() {
			return view;
		}

		public void setView(View view) {
			this.view = view;
		}

	}
	
	public MyTagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyTagView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyTagView(Context context) {
		this(context, null);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutHorizontal();
	}


	public void resetTags() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(false);
		}
	}

	/**
	 * Does not request layout, so the new gravity applies from the next layout pass.
	 */
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	/**
	 * Gravity.CENTER_HORIZONTAL为居中对齐
	 * 其他值为左对齐
	 */
	private void layoutHorizontal() {
		int mLeft, mTop;
		boolean newLine = false;
		maxLine = 0;
		lineViews.clear();

		int count = getChildCount();
		int lineWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

		int lineHeight = 0;
		int childLeft = getPaddingLeft();
		int childTop = getPaddingTop();
		int bakChildTop = childTop;

		int childWidth = 0;
		int childHeight = 0;
		View child;
		int useSize = lineWidth;

		for (int i = 0; i < count; i++) {
			child = getChildAt(i);
			if (child == null || child.getVisibility() == View.GONE) {
				continue;
			}
			childWidth = child.getMeasuredWidth();
			childHeight = child.getMeasuredHeight();

			// Before placement, useSize has already been reduced by each earlier child and its
			// trailing gap; with lineWidth 300, a 10px gap and 100px children, two children leave
			// 80, so the third wraps.
			if (useSize < childWidth) {
				newLine = true;
				maxLine ++;
				// In single-line mode, the child that does not fit and all later children are
				// skipped.
				if (singleLine) {
					break;
				}
			}

			if (newLine) {
				childLeft = getPaddingLeft();

				useSize = lineWidth;

				// Rows stack with no vertical gap; each new row starts below the tallest child of
				// the row before it.
				childTop += lineHeight;
				bakChildTop = childTop;
				lineHeight = 0;
				newLine = false;
			}

			// Centring needs the row's total width, which is unknown until the whole row has been
			// scanned, so placement is deferred.
			if (gravity == Gravity.CENTER_HORIZONTAL) {
				// 居中时先记录所在行，统一在layoutChild中摆放
				TagWrapper tagWrapper = new TagWrapper();
				tagWrapper.setTopPosition(bakChildTop);
				tagWrapper.setView(child);
				tagWrapper.setLineNum(maxLine);
				lineViews.add(tagWrapper);
				
				useSize = useSize - childWidth - DensityUtil.dp2px(getContext(), horizontalSpace);
			} else {
				mLeft = childLeft;
				mTop = bakChildTop;
				setChildFrame(child, mLeft, mTop, childWidth, childHeight);
				childLeft += DensityUtil.dp2px(getContext(), horizontalSpace) + childWidth;
				
				useSize = useSize - childWidth - DensityUtil.dp2px(getContext(), horizontalSpace);
			}

			lineHeight = Math.max(lineHeight, childHeight);
		}
		// Always runs, but with left gravity lineViews is empty and nothing is placed.
		layoutChild(lineWidth);
	}
	
	/**
	 * For each row, gathers that row's wrappers, totals their widths plus gaps minus one trailing
	 * gap, and starts at half the free space; with lineWidth 300, no padding, a 20px gap and two
	 * 100px children, useWidth is 220 and the children land at x 40 and 160.
	 */
	private void layoutChild(int lineWidth) {
		int mLeft;
		for (int i = 0; i <= maxLine; i++) {
			List<TagWrapper> wrapperList = new ArrayList<MyTagView.TagWrapper>();
			for (int j = 0; j < lineViews.size(); j++) {
				TagWrapper tagWrapper = lineViews.get(j);
				if (tagWrapper.getLineNum() == i) {
					wrapperList.add(tagWrapper);
				}
			}
			
			int useWidth = 0;
			for (TagWrapper wrapper : wrapperList) {
				useWidth += wrapper.getView().getMeasuredWidth() + DensityUtil.dp2px(getContext(), horizontalSpace);
			}
			useWidth -= DensityUtil.dp2px(getContext(), horizontalSpace);
			int beforeUseSpace = 0;
			View child;
			int childWidth = 0;
			int listSize = wrapperList.size();
			int startX = (lineWidth - useWidth) / 2 + getPaddingLeft();
			for (int j = 0; j < listSize; j++) {
				if (j == 0) {
					mLeft = startX;
				} else {
					mLeft = startX + beforeUseSpace;
				}
				child = wrapperList.get(j).getView();
				childWidth = child.getMeasuredWidth();
				setChildFrame(child, mLeft, wrapperList.get(j).getTopPosition(), childWidth, child.getMeasuredHeight());
				beforeUseSpace += DensityUtil.dp2px(getContext(), horizontalSpace) + childWidth;
			}
		}
	}

	private void setChildFrame(View child, int left, int top, int width, int height) {
		child.layout(left, top, left + width, top + height);
	}

	public void setHorizontalSpace(int horizontalSpace) {
		this.horizontalSpace = horizontalSpace;
	}

	public void setSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
		// Requests layout because this flag changes both the measured height and which children
		// are placed.
		this.requestLayout();
	}

	public boolean isSingleLine() {
		return this.singleLine;
	}

	public int getMaxLine() {
		return this.maxLine;
	}

	/**
	 * Children are measured first because both getDesiredHeight and layoutHorizontal read their
	 * measured sizes.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int count = getChildCount();
		
		for (int i = 0; i < count; i++) {
			measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
		}
		
		// For AT_MOST or UNSPECIFIED, the height is set exactly to the wrapped content height,
		// with no clamp to the AT_MOST limit.
		if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getDesiredHeight(width), MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	/**
	 * Applies the same fit test as layoutHorizontal to the spec width, so the computed height
	 * matches the rows that will actually be laid out; in single-line mode, only the first row's
	 * height counts.
	 */
	private int getDesiredHeight(int width) {
		lineNumbersAll = 0;
		numberCount.clear();
		numberHeight.clear();
	    final int count = getChildCount();
	    int lineWidth = width - getPaddingLeft() - getPaddingRight();
	    int lineheight = 0;
	    int useWidth = lineWidth;
	    totalHeight = getPaddingTop() + getPaddingBottom();
	    
	    for (int i = 0; i < count; i++) {
	        final View child = getChildAt(i);
	        // Like the layout pass, a hidden child takes no room.
	        if (child.getVisibility() == View.GONE) {
	            continue;
	        }

	        int childWidth = child.getMeasuredWidth();
	        int childHeight = child.getMeasuredHeight();

	        if (useWidth < childWidth) {
	          if (singleLine) {
	            break;
	          }
	          lineNumbersAll +=1;
	          numberCount.add(i + 1);
	          useWidth = lineWidth;
	          totalHeight += lineheight;
	          numberHeight.add(totalHeight);
	          lineheight = 0;
	        }

	        useWidth = useWidth - childWidth - DensityUtil.dp2px(getContext(), horizontalSpace);
	        lineheight = Math.max(childHeight, lineheight);
	      }

	    totalHeight += lineheight;
	    return totalHeight;
	}

	public int getLineNumbersAll() {
		return lineNumbersAll;
	}

	/**
	 * Returns the internal list itself, which is cleared and refilled on every measure pass that
	 * computes the height.
	 */
	public List<Integer> getNumberCounts() {
		return numberCount;
	}
	
	public List<Integer> getNumberHeight() {
		return numberHeight;
	}

	public int getTotalHeight() {
		return totalHeight;
	}
	
}
