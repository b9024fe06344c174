/*
 * Integer rectangle given by a left-top and a right-bottom Point. Width is right x minus left x
 * and height is bottom y minus top y, so a valid rectangle has its bottom y greater than its top
 * y. Constructors build new Point objects from their arguments, while the setters mutate the
 * existing corners in place or create them when null. setWidth, setHeight and both zoom methods
 * move the left-top corner to the origin, so they change position as well as size. The size
 * getters and isValid treat a null corner as size zero, but getCenter and the edge getters fail on
 * one.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang3.Validate;

/**
 * 矩形
 */
public class Rectangle implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /**
     * 左上角点
     */
    public Point leftTop;

    /**
     * 右下角点
     */
    public Point rightBottom;

    /**
     * 矩形
     */
    public Rectangle() {

        // Both corners start non-null, so the edge getters do not throw on a new instance.
        leftTop = new Point();
        rightBottom = new Point();
    }

    /**
     * 拷贝构造函数，提供深度克隆。
     */
    public Rectangle(Rectangle rect) {
        if (rect == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null", Rectangle.class
                    .getName()));
        }
        // A source with a missing corner is rejected, so every copy ends up with two non-null
        // corners.
        if (rect.leftTop == null || rect.rightBottom == null) {
            throw new IllegalArgumentException(resource.getMessage("Rectangle.constructor.rect.illegal"));
        }
        this.leftTop = new Point(rect.leftTop);
        this.rightBottom = new Point(rect.rightBottom);
    }

    /**
     * 矩形
     */
    public Rectangle(Point leftTop, Point rightBottom) {

        if (leftTop == null || rightBottom == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null", Rectangle.class
                    .getName()));
        }

        // New Point objects are built from the arguments rather than storing the caller's
        // references.
        this.leftTop = new Point(leftTop);
        this.rightBottom = new Point(rightBottom);
    }

    /**
     * 矩形
     */
    public Rectangle(int left, int top, int right, int bottom) {

        // No ordering check is made, so an inverted rectangle such as left 30, right 10 is
        // accepted and reports a negative width.
        this.leftTop = new Point(left, top);
        this.rightBottom = new Point(right, bottom);
    }

    /**
     * 获得矩形宽度
     */
    public int getWidth() {
        if (this.rightBottom != null && this.leftTop != null) {
            // For left 10 and right 30 this returns 20, and a null corner yields 0 instead of an
            // exception.
            return this.rightBottom.x - this.leftTop.x;
        } else {
            return 0;
        }
    }

    /**
     * 设置矩形宽度，左上角点移至原点
     */
    public Rectangle setWidth(int width) {
        // The left-top corner is reset to (0, 0) and only the right x is set, so the old position
        // is lost and the height can change. For example, (10,5)-(30,25) with setWidth(40) becomes
        // (0,0)-(40,25), and the height goes from 20 to 25.
        if (this.leftTop == null) {
            this.leftTop = new Point(0, 0);
        } else {
            this.leftTop.x = 0;
            this.leftTop.y = 0;
        }
        if (this.rightBottom == null) {
            this.rightBottom = new Point(0, 0);
        }
        this.rightBottom.x = width;
        return this;
    }

    /**
     * 获得矩形高度
     */
    public int getHeight() {
        if (this.rightBottom != null && this.leftTop != null) {
            return this.rightBottom.y - this.leftTop.y;
        } else {
            return 0;
        }
    }

    /**
     * 设置矩形高度，左上角点移至原点
     */
    public Rectangle setHeight(int height) {
        // Unlike setWidth, this replaces leftTop with a new Point instead of mutating it, so a
        // caller still holding the old leftTop object no longer affects this rectangle.
        this.leftTop = new Point(0, 0);
        if (this.rightBottom == null) {
            this.rightBottom = new Point(0, 0);
        }
        this.rightBottom.y = height;
        return this;
    }

    /**
     * 获取矩形中点
     */
    public Point getCenter() {

        // Integer division truncates the halves, so corners (0,0) and (5,3) give the center (2,1).
        // Either corner being null throws NullPointerException here.
        return new Point((this.leftTop.x + this.rightBottom.x) / 2, (this.leftTop.y + this.rightBottom.y) / 2);
    }

    /**
     * 计算HashCode
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(95, 97).append(this.leftTop).append(this.rightBottom).toHashCode();
    }

    /**
     * 比较方法
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (null != obj) {
            if (obj == this) {
                result = true;
            } else if (obj instanceof Rectangle) {
                Rectangle other = (Rectangle) obj;
                result = new EqualsBuilder().append(this.leftTop, other.leftTop).append(this.rightBottom,
                        other.rightBottom).isEquals();
            }
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "[" + this.leftTop + ", " + this.rightBottom + "]";
    }

    /**
     * 判断矩形是否合法（宽高大于0）
     */
    public boolean isValid() {
        // Zero-area and inverted rectangles are invalid, and so is a rectangle with a null corner,
        // because the size getters then return 0.
        return (this.getWidth() > 0) && (this.getHeight() > 0);
    }

    /**
     * 获取矩形左边范围
     */
    public int getLeft() {
        if (this.leftTop == null) {
            throw new IllegalStateException(resource.getMessage("Rectangle.getLeft.lefttop.noinitialized"));
        }
        return this.leftTop.x;
    }

    /**
     * 设置矩形左边范围
     */
    public void setLeft(int x) {
        if (this.leftTop == null) {
            this.leftTop = new Point();
        }
        this.leftTop.x = x;
    }

    /**
     * 获取矩形右边范围
     */
    public int getRight() {
        if (this.rightBottom == null) {
            throw new IllegalStateException(resource.getMessage("Rectangle.getRight.rightBottom.noinitialized"));
        }
        return this.rightBottom.x;
    }

    /**
     * 设置矩形右边范围
     */
    public void setRight(int x) {
        if (this.rightBottom == null) {
            this.rightBottom = new Point();
        }
        this.rightBottom.x = x;
    }

    /**
     * 获取矩形上边范围
     */
    public int getTop() {
        // Reuses the left-edge message key because both the top and left values come from leftTop.
        if (this.leftTop == null) {
            throw new IllegalStateException(resource.getMessage("Rectangle.getLeft.lefttop.noinitialized"));
        }
        return this.leftTop.y;
    }

    /**
     * 设置矩形上边范围
     */
    public void setTop(int y) {
        if (this.leftTop == null) {
            this.leftTop = new Point();
        }
        this.leftTop.y = y;
    }

    /**
     * 获取矩形下边范围
     */
    public int getBottom() {
        if (this.rightBottom == null) {
            throw new IllegalStateException(resource.getMessage("Rectangle.getRight.rightBottom.noinitialized"));
        }
        return this.rightBottom.y;
    }

    /**
     * 设置矩形下边范围
     */
    public void setBottom(int y) {
        if (this.rightBottom == null) {
            this.rightBottom = new Point();
        }
        this.rightBottom.y = y;
    }

    /**
     * 根据factor扩大矩形的宽和高factor倍，左上角点移至原点
     */
    public void zoom(int factor) {
        // A factor of zero or less makes Validate throw IllegalArgumentException. The height is
        // read before setWidth runs because setWidth moves leftTop to the origin, which would
        // change what getHeight returns. For example, (10,10)-(30,20) zoomed by 2 keeps the saved
        // height of 10 and ends as (0,0)-(40,20), whereas reading the height after setWidth would
        // give 20 and a final height of 40.
        Validate.isTrue(factor > 0);
        int height = this.getHeight();
        this.setWidth(this.getWidth() * factor);
        this.setHeight(height * factor);
    }

    /**
     * 根据factor扩大矩形的宽和高factor倍，左上角点移至原点
     */
    public void zoom(double factor) {
        Validate.isTrue(factor > 0);
        int height = this.getHeight();
        // The int casts truncate the products, so a width of 5 with factor 1.5 becomes 7, not 8.
        this.setWidth((int) (this.getWidth() * factor));
        this.setHeight((int) (height * factor));
    }
}
