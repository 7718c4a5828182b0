/*
 * Holds where a number's text is placed: a left-x, bottom-y reference point and its bounding
 * rectangle.
 */
package dsx.JBarCodePro2;

import java.awt.Rectangle;

/**
 * 为数值文本定义信息结构
 */
class TextLocInfo {
    /**
     *记载文本的定位参考坐标中的x坐标
     */
    public int iLeftRefX;
    /**
     *记载文本的定位参考坐标中的y坐标
     */
	public int iBottomRefY;
    /**
     *记载文本的边界矩形范围，左上角为原点坐标
     */
	public Rectangle Rect;

	/**
	 * Rect is created here, so it is never null on a new instance.
	 */
	public TextLocInfo(){
		 Rect = new Rectangle();
	 }
}
