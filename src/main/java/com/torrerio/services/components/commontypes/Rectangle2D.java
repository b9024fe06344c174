/*
 * Double-precision rectangle given by a left-bottom and a right-top Point2D, so a valid rectangle
 * has its top y above its bottom y. Width, height and one intersection test subtract through
 * BigDecimal values built from each double's decimal string, which avoids binary rounding
 * artifacts in the difference. Static methods merge or intersect rectangles, and instance methods
 * test containment; offset, moveToCenter and zoom mutate this object and return it for chaining.
 * Setters create a missing corner on demand, whereas the edge getters throw IllegalStateException
 * on a null corner and center, contains and the move methods throw NullPointerException.
 */
package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 矩形（用double坐标值）
 */
public class Rectangle2D implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final ResourceManager resource = ResourceManager.getCommontypesResource();

    /**
     * 左下角点(含具体左下角坐标)
     */
    public Point2D leftBottom;

    /**
     * 右上角点(含具体右上角坐标)
     */
    public Point2D rightTop;

    /**
     * Both corners start non-null, so the edge getters and the move methods work on a new
     * instance.
     */
    public Rectangle2D() {
        this.leftBottom = new Point2D();
        this.rightTop = new Point2D();
    }

    /**
     * 拷贝构造函数，提供深度克隆。
     */
    public Rectangle2D(Rectangle2D rect) {
        if (rect == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null", Rectangle2D.class
                    .getName()));
        }
        if (rect.leftBottom == null || rect.rightTop == null) {
            throw new IllegalArgumentException(resource.getMessage("Rectangle2D.constructor.rect2D.illegal"));
        }
        // A source with a null corner is rejected above, so the copy always gets two fresh Point2D
        // corners built from the source's.
        this.leftBottom = new Point2D(rect.leftBottom);
        this.rightTop = new Point2D(rect.rightTop);
    }

    public Rectangle2D(Point2D leftBottom, Point2D rightTop) {

        if (leftBottom == null || rightTop == null) {
            throw new IllegalArgumentException(resource.getMessage("constructor.argument.null", Rectangle2D.class
                    .getName()));
        }

        this.leftBottom = new Point2D(leftBottom);
        this.rightTop = new Point2D(rightTop);
    }

    /**
     * Arguments come in the order left, bottom, right, top, which differs from Rectangle's left,
     * top, right, bottom. No ordering check is made.
     */
    public Rectangle2D(double left, double bottom, double right, double top) {

        this.leftBottom = new Point2D(left, bottom);
        this.rightTop = new Point2D(right, top);
    }

    /**
     * 获得矩形宽度
     */
    public double width() {
        double value = 0;
        if (this.rightTop != null && this.leftBottom != null) {
            // With rightTop x 0.3 and leftBottom x 0.1 this yields exactly 0.2, while plain double
            // subtraction gives 0.19999999999999998.
            value = (new BigDecimal(Double.toString(this.rightTop.x)).subtract(new BigDecimal(Double
                    .toString(this.leftBottom.x)))).doubleValue();
        }
        return value;
    }

    /**
     * @deprecated use {@link #width()}
     */
    @Deprecated
    public double getWidth() {
        return this.width();
    }

    /**
     * 获得矩形高度
     */
    public double height() {
        double value = 0;
        if (this.rightTop != null && this.leftBottom != null) {
            value = (new BigDecimal(Double.toString(this.rightTop.y)).subtract(new BigDecimal(Double
                    .toString(this.leftBottom.y)))).doubleValue();
        }
        return value;
    }

    /**
     * @deprecated use {@link #height()}
     */
    @Deprecated
    public double getHeight() {
        return this.height();
    }

    /**
     * 获取矩形中点
     */
    public Point2D center() {
        // Plain double arithmetic is used here, not BigDecimal, and a null corner throws
        // NullPointerException.
        return new Point2D((this.leftBottom.x + this.rightTop.x) / 2, (this.leftBottom.y + this.rightTop.y) / 2);
    }

    /**
     * @deprecated use {@link #center()}
     */
    @Deprecated
    public Point2D getCenter() {
        return this.center();
    }

    /**
     * 多个矩形的合并，得到一个矩形，使其包含全部的要被合并的矩形。
     */
    public static Rectangle2D union(Rectangle2D[] rects) {

        // Null or empty input returns null. A single element returns a copy of it, or null if that
        // element is null.
        Rectangle2D rect = null;
        if (rects == null || rects.length == 0) {
            return rect;
        }

        if (rects.length == 1) {
            if (rects[0] != null) {
                rect = new Rectangle2D(rects[0]);
            }
            return rect;
        }

        rect = null;
        // Null entries are skipped, and the first non-null entry seeds a copy, so the inputs are
        // never modified. Each later entry can only push an edge outward: (0,0)-(2,2) and
        // (1,-1)-(3,1) give (0,-1)-(3,2). If every entry is null, the result stays null.
        for (int j = 0; j < rects.length; j++) {
            Rectangle2D rectTemp = rects[j];
            if (rectTemp != null) {
                if (rect == null) {
                    rect = new Rectangle2D(rectTemp);
                }
                if (rect.leftBottom.x > rectTemp.leftBottom.x) {
                    rect.leftBottom.x = rectTemp.leftBottom.x;
                }
                if (rect.leftBottom.y > rectTemp.leftBottom.y) {
                    rect.leftBottom.y = rectTemp.leftBottom.y;
                }
                if (rect.rightTop.x < rectTemp.rightTop.x) {
                    rect.rightTop.x = rectTemp.rightTop.x;
                }
                if (rect.rightTop.y < rectTemp.rightTop.y) {
                    rect.rightTop.y = rectTemp.rightTop.y;
                }
            }
        }
        return rect;
    }

    /**
     * 判断两个矩形是否相交
     *
     * @param rect1
     *            要判断的其中一个矩形对象
     * @param rect2
     *            要判断的另外一个矩形对象
     * @return 如果相交返回true,否则返回false
     */
    public static boolean isIntersected(Rectangle2D rect1, Rectangle2D rect2) {
        if (rect1 == null || rect2 == null) {
            throw new IllegalArgumentException(resource.getMessage("Rectangle2D.isIntersected.argument.null"));
        }
        // This works out to 1e-10, and each overlap must exceed it, so rectangles that only share
        // an edge or a corner are reported as not intersecting.
        double eplison = new BigDecimal(Double.toString(1)).divide(new BigDecimal(Double.toString(10000000000.0)), 16,
                BigDecimal.ROUND_HALF_UP).doubleValue();
        // Each delta is how far one rectangle's far edge lies past the other's near edge on one
        // axis. For (0,0)-(2,2) against (2,0)-(4,2), xMaxDel is 2 - 2 = 0, which does not exceed
        // epsilon, so the result is false.
        double xMinDel = sub(rect2.rightTop.x, rect1.leftBottom.x);
        double xMaxDel = sub(rect1.rightTop.x, rect2.leftBottom.x);
        double yMinDel = sub(rect1.rightTop.y, rect2.leftBottom.y);
        double yMaxDel = sub(rect2.rightTop.y, rect1.leftBottom.y);
        if (xMinDel > eplison && xMaxDel > eplison && yMinDel > eplison && yMaxDel > eplison) {
            return true;
        }
        return false;
    }

    /**
     * Subtracts through decimal-string BigDecimals, the same way width and height do.
     */
    private static double sub(double v1, double v2) {
        return (new BigDecimal(Double.toString(v1))).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 通过设置精度来判断两个矩形是否相交
     *
     * @param rect1
     *            第一个rect2D
     * @param rect2
     *            第二个rect2D
     * @param precision
     *            设置的精度
     * @return 如果相交返回true,否则返回false
     */
    public static boolean isIntersected(Rectangle2D rect1, Rectangle2D rect2, int precision) {
        // Either null argument raises the same message key.
        if (rect1 == null) {
            throw new IllegalArgumentException(resource
                    .getMessage("Rectangle2D.isIntersectedByPrecision.argument.oneRect2D.null"));
        }
        if (rect2 == null) {
            throw new IllegalArgumentException(resource
                    .getMessage("Rectangle2D.isIntersectedByPrecision.argument.oneRect2D.null"));
        }
        // This is an inclusive overlap test, so rectangles touching at an edge or corner return
        // true here, unlike the two-argument overload.
        if ((rect1.leftBottom.x <= rect2.rightTop.x) && (rect1.leftBottom.y <= rect2.rightTop.y)
                && (rect1.rightTop.x >= rect2.leftBottom.x) && (rect1.rightTop.y >= rect2.leftBottom.y)) {
            return true;
        }
        // Epsilon is 10 to the power of minus precision, so precision 3 gives 0.001, and the
        // second test also accepts a gap smaller than that. For (0,0)-(1,1) and (1.0005,0)-(2,1)
        // at precision 3, the first test fails on 1 >= 1.0005, but the gap of about 0.0005 is
        // below 0.001, so the result is true.
        double epsilon = Math.pow(10, -precision);
        if ((rect1.leftBottom.x - rect2.rightTop.x < epsilon)
                && (rect1.leftBottom.y - rect2.rightTop.y < epsilon)
                && (rect2.leftBottom.x - rect1.rightTop.x < epsilon)
                && (rect2.leftBottom.y - rect1.rightTop.y < epsilon)) {
            return true;
        }
        return false;
    }

    /**
     * 比较方法
     */
    @Override
    public boolean equals(Object obj) {
        // Equality and hash depend only on the two corners, compared through Point2D's own equals
        // and hashCode.
        boolean result = false;
        if (null != obj) {
            if (obj == this) {
                result = true;
            } else if (obj instanceof Rectangle2D) {
                Rectangle2D other = (Rectangle2D) obj;
                result = new EqualsBuilder().append(this.leftBottom, other.leftBottom).append(this.rightTop,
                        other.rightTop).isEquals();
            }
        }
        return result;
    }

    /**
     * 计算HashCode
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(99, 101).append(this.leftBottom).append(this.rightTop).toHashCode();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "[" + this.leftBottom + ", " + this.rightTop + "]";
    }

    /**
     * 判断此矩形对象是否包含(包含边框)给定的点
     *
     * @param point
     *            要判断的点对象
     * @return 包含返回true,否则返回false
     */
    public boolean contains(Point2D point) {
        // Delegates to the coordinate overload, so points lying on the border count as contained.
        if (point == null) {
            throw new IllegalArgumentException(resource.getMessage("Rectangle2D.contains.argument.point2D.null"));
        }
        return this.contains(point.x, point.y);
    }

    /**
     * 判断此矩形对象是否包含(包含边框)另一个给定的矩形
     *
     * @param rectangle
     *            另一个要判断的矩形对象
     * @return 包含返回true,否则返回false
     */
    public boolean contains(Rectangle2D rectangle) {
        if (rectangle == null) {
            throw new IllegalArgumentException(resource.getMessage("Rectangle2D.containsByRect.argument.rect2D.null"));
        }
        // All comparisons are inclusive, so two equal rectangles each contain the other.
        return ((this.leftBottom.x <= rectangle.leftBottom.x) && (this.leftBottom.y <= rectangle.leftBottom.y)
                && (this.rightTop.x >= rectangle.rightTop.x) && (this.rightTop.y >= rectangle.rightTop.y));
    }

    /**
     * 判断此矩形对象是否包含(包含边框)给定的X、Y坐标值对应的点
     *
     * @param x
     * @param y
     * @return 包含返回true,否则返回false
     */
    public boolean contains(double x, double y) {
        return ((this.leftBottom.x <= x) && (this.leftBottom.y <= y) && (this.rightTop.x >= x) && (this.rightTop.y >= y));
    }

    /**
     * 把当前矩形中心平移到指定中心位置处
     *
     * @param center
     *            目标中心Point2D坐标位置
     * @return 返回平移后的当前矩形对象
     */
    public Rectangle2D moveToCenter(Point2D center) {

        // Shifts both corners by the difference between the centers, keeping the size. For
        // example, (0,0)-(4,2) with center (2,1), moved to (5,5), is offset by (3,4) and becomes
        // (3,4)-(7,6). A null center throws NullPointerException.
        Point2D oldCenter = this.center();
        this.offset(center.x - oldCenter.x, center.y - oldCenter.y);

        return this;
    }

    /**
     * 把当前矩形中心平移到指定X、Y值表示的中心位置处
     *
     * @param centerX
     *            目标中心X坐标值
     * @param centerY
     *            目标中心Y坐标值
     * @return 返回平移后的当前矩形对象
     */
    public Rectangle2D moveToCenter(double centerX, double centerY) {
        Point2D oldCenter = this.center();
        this.offset(centerX - oldCenter.x, centerY - oldCenter.y);
        return this;
    }

    /**
     * 对此矩形的四个边界值（左下角和右上角的X、Y坐标值）执行平移操作
     *
     * @param dx
     *            X方向平移值
     * @param dy
     *            Y方向平移值
     * @return 返回平移后的当前矩形对象
     */
    public Rectangle2D offset(double dx, double dy) {
        // Moves both corners by the same amount through Point2D.offset, so width and height are
        // unchanged.
        this.leftBottom.offset(dx, dy);
        this.rightTop.offset(dx, dy);
        return this;
    }

    /**
     * 把当前矩形中心按照比例系数缩放指定倍数，如果缩放倍数<=0,矩形不变
     *
     * @param factor
     *            缩放比例系数
     * @return 返回缩放后的当前矩形对象
     */
    public Rectangle2D zoom(double factor) {
        // Unlike Rectangle.zoom, a non-positive factor is ignored rather than rejected, and the
        // center stays put instead of moving to the origin.
        if (factor <= 0) {
            return this;
        }
        // rightTop first grows by the full size change, then both corners shift back by half of
        // it. For example, (0,0)-(4,2) with factor 2 gives dx 4 and dy 2, so rightTop becomes
        // (8,4), and the shift of (-2,-1) yields (-2,-1)-(6,3), still centered at (2,1).
        double dx = this.width() * (factor - 1);
        double dy = this.height() * (factor - 1);
        this.rightTop.offset(dx, dy);
        this.offset(-dx / 2, -dy / 2);
        return this;
    }

    /**
     * 判断矩形是否合法（宽高大于0）
     */
    public boolean isValid() {
        // A null corner makes width or height return 0, so such a rectangle is invalid.
        if (this.width() <= 0 || this.height() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 获取矩形左边范围
     */
    public double getLeft() {
        if (this.leftBottom == null) {
            throw new IllegalStateException(resource.getMessage("Rectangle2D.getLeft.leftBottom.noinitialized"));
        }
        return this.leftBottom.x;
    }

    /**
     * 设置矩形左边界范围，如果属性为空，将会新建一个Point2D对象
     */
    public Rectangle2D setLeft(double x) {
        // Returns this so edge setters can be chained, unlike Rectangle's void setters.
        if (this.leftBottom == null) {
            this.leftBottom = new Point2D();
        }
        this.leftBottom.x = x;
        return this;
    }

    /**
     * 获取矩形右边范围
     */
    public double getRight() {
        if (this.rightTop == null) {
            throw new IllegalStateException(resource.getMessage("Rectangle2D.getRight.rightTop.noinitialized"));
        }
        return this.rightTop.x;
    }

    /**
     * 设置矩形右边界范围，如果属性对象为空，将会新建一个Point2D对象
     */
    public Rectangle2D setRight(double x) {
        if (this.rightTop == null) {
            this.rightTop = new Point2D();
        }
        this.rightTop.x = x;
        return this;
    }

    /**
     * 设置矩形上边界范围，如果属性对象为空，将会新建一个Point2D对象
     */
    public Rectangle2D setTop(double y) {
        if (this.rightTop == null) {
            this.rightTop = new Point2D();
        }
        this.rightTop.y = y;
        return this;
    }

    /**
     * 获取矩形上边界范围
     */
    public double getTop() {
        // The top value lives in rightTop, so this reuses the right-edge message key.
        if (this.rightTop == null) {
            throw new IllegalStateException(resource.getMessage("Rectangle2D.getRight.rightTop.noinitialized"));
        }
        return this.rightTop.y;
    }

    /**
     * 设置矩形下边界范围，如果属性对像为空，将会新建一个Point2D对象
     */
    public Rectangle2D setBottom(double y) {
        if (this.leftBottom == null) {
            this.leftBottom = new Point2D();
        }
        this.leftBottom.y = y;
        return this;
    }

    /**
     * 获取矩形下边界范围
     */
    public double getBottom() {
        // The bottom value lives in leftBottom, so this reuses the left-edge message key.
        if (this.leftBottom == null) {
            throw new IllegalStateException(resource.getMessage("Rectangle2D.getLeft.leftBottom.noinitialized"));
        }
        return this.leftBottom.y;
    }

}
