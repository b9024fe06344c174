package com.torrerio.services.tilesource;

import java.util.ArrayList;
import java.util.List;

/**
 * 数学计算的辅助类。
 */
public class MathUtil {

    /**
     * Absolute tolerance, so the test is looser in relative terms for very small values and
     * stricter for very large ones.
     */
    static final double DEFAULT_TOLERANCE = 1.0E-10;

    /**
     * 数组的数组中是否包含元素 element，使用默认容差进行判断。
     *
     * @param array 存放元素的数组
     * @param element 被查找的元素
     * @return true 如果存在；否则 false。
     */
    public static boolean containsDouble(double[] array, double element) {
        return containsDouble(array, element, DEFAULT_TOLERANCE);
    }

    /**
     * 数组的数组中是否包含元素 element，可能会根据容差进行判断
     *
     * @param array 存放元素的数组
     * @param element 被查找的元素
     * @param tolerance 用来判断元素是否存在的容差
     * @return true 如果存在；否则 false。
     */
    public static boolean containsDouble(double[] array, double element, double tolerance) {
        boolean result = false;
        if (array != null) {
            for (double item : array) {
                if (doubleEquals(item, element, tolerance)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取一个元素在数组中的位置
     *
     * @param array 存放元素的数组
     * @param element 用来创建查找索引的查找
     * @return 索引用来标志元素在数组中的位置。<br/>
     *         0或者任何正值： 表示元素被找到；
     *         -1: 表示元素没有被找到。
     */
    public static int getMatchedIndex(double[] array, double element) {
        if (array == null) {
            throw new IllegalArgumentException();
        }

        int matchedIndex = -1;
        for (int i = 0; i < array.length; i++) {
            if (MathUtil.doubleEquals(array[i], element)) {
                matchedIndex = i;
                break;
            }
        }
        return matchedIndex;
    }

    /**
     * 获得两个Double数组的并集。
     *
     * @param firstArray 第一个Double前数组。
     * @param secondArray 第二个Double数组。
     * @return Double数组。
     */
    public static double[] unionDoubles(double[] firstArray, double[] secondArray) {
        List<Double> resultEles = new ArrayList<>();

        double[] firstArrayTmp = firstArray;
        if (firstArrayTmp == null) {
            firstArrayTmp = new double[0];
        }

            for (double ele : firstArrayTmp) {
                resultEles.add(ele);
            }
        
        if (secondArray != null) {
            for (double ele : secondArray) {
                if (!containsDouble(firstArrayTmp, ele)) {
                    resultEles.add(ele);
                }
            }
        }
        return doubleListToArray(resultEles);
    }

    /**
     * 将double类型的List集合转换为double类型数组。
     * 参数与返回值可以为null。
     * @param list 要转换为数组的集合。
     * @return double类型数组。
     */
    public static double[] doubleListToArray(List<Double> list) {
        double[] arrays = null;
        if (null != list) {
            arrays = new double[list.size()];
            for (int i = 0; i < arrays.length; i++) {
                arrays[i] = list.get(i);
            }
        }
        return arrays;
    }
    
    /**
     * 判断双精度浮点数是否相等。
     *
     * @param a 双精度浮点数
     * @param b 双精度浮点数
     * @return 它们是否相等
     */
    public static boolean doubleEquals(double a, double b) {
        // Inclusive bound: a difference of exactly 1.0E-10 still counts as equal.
        return Math.abs(a - b) <= DEFAULT_TOLERANCE;
    }

    /**
     * 判断双精度浮点数是否相等。
     *
     * @param a 双精度浮点数
     * @param b 双精度浮点数
     * @param tolerance 允许的误差
     * @return 它们是否相等
     */
    public static boolean doubleEquals(double a, double b, double tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

}
