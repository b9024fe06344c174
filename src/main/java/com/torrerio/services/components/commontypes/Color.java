package com.torrerio.services.components.commontypes;

import com.torrerio.services.components.commontypes.util.ResourceManager;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 
 * SuperMap 中的 Color 类对象包含 R、G 和 B 三种颜色元素，表示一种 RGB 模型颜色（无 Alpha
 * 值），取值范围从 0 ~ 255。 Color 类用于设置背景、渐变填充、线条样式、风格、符号颜色以及前景和背景色等属性。
 * <p>
 * 
 */
@DocForService(detail = "ClassDetail_Color")
public class Color implements Serializable {

	private static final long serialVersionUID = -3477781354229509953L;
	private static final ResourceManager resource = ResourceManager.getCommontypesResource();

	/**
	 * Color 对象中的红色成分。
	 * 取值范围从 0 ~ 255。默认值为 0。
	 */
	@DocForService(detail = "Color_red")
	private int red;

	/**
	 * Color 对象中的绿色成分。
	 * 取值范围从 0 ~ 255。 默认值为 0。
	 */
	@DocForService(detail = "Color_green")
	private int green;

	/**
	 * Color 对象中的蓝色成分。
	 * 取值范围从 0 ~ 255。 默认值为 0。
	 */
	@DocForService(detail = "Color_blue")
	private int blue;

	
	/**
	 * Color 类的构造函数。
	 * 用于创建一个空的 Color 对象，将 R、G 和 B 值均设为0。
	 */
	@DocForService(detail = "Color_constructor0")
	public Color() {
	}

	/**
	 * Color 类的构造函数。用于根据指定的 R、G 和 B 值创建一个确定的 Color 对象。
	 * 
	 * @param red
	 *            指定的红色值，取值范围从 0 ~ 255。
	 * @param green
	 *            指定的绿色值，取值范围从 0 ~ 255。
	 * @param blue
	 *            指定的蓝色值，取值范围从 0 ~ 255。
	 */
	@DocForService(detail = "Color_constructor1")
	public Color(@ParamForService(detail = "constructor_red") int red, @ParamForService(detail = "constructor_green") int green,
			@ParamForService(detail = "constructor_blue") int blue) {
		if (red < 0 || red > 255) {
			throw new IllegalArgumentException(resource.getMessage("Color.constructor.red.overbound"));
		}
		if (green < 0 || green > 255) {
			throw new IllegalArgumentException(resource.getMessage("Color.constructor.green.overbound"));
		}
		if (blue < 0 || blue > 255) {
			throw new IllegalArgumentException(resource.getMessage("Color.constructor.blue.overbound"));
		}
		this.red = red;
		this.green = green;
		this.blue = blue;

	}

	/**
	 * Color 类的复制构造函数。用于根据指定的 Color 对象创建一个新的 Color 对象。
	 * 
	 * @param color
	 *            指定的 Color 对象。
	 */
	@DocForService(detail = "Color_constructorCopy")
	public Color(@ParamForService(detail = "constructor_source") Color color) {
		if (color == null) {
			throw new IllegalArgumentException(resource.getMessage("constructor.argument.null", Color.class.getName()));
		}
		this.red = color.red;
		this.green = color.green;
		this.blue = color.blue;
	}
	
	/**
	 * 返回 Color 对象中的红色值。
	 * 
	 * @return Color 对象中的红色值。
	 */
	@DocForService(detail = "Color_red")
	public int getRed() {
		return red;
	}

	/**
	 * 返回 Color 对象中的绿色值。
	 * 
	 * @return 返回 Color 对象中的绿色值。
	 */
	@DocForService(detail = "Color_green")
	public int getGreen() {
		return green;
	}

	/**
	 * 返回 Color 对象中的蓝色值。
	 * 
	 * @return Color 对象中的蓝色值。
	 */
	@DocForService(detail = "Color_blue")
	public int getBlue() {
		return blue;
	}

	/**
	 * 设置 Color 对象中的红色值。
	 * 
	 * @param red
	 *            Color 对象的红色值。
	 */
	@DocForService(detail = "Color_red")
	public void setRed(@ParamForService(detail = "constructor_red") int red) {
		if (red >= 0 && red <= 255) {
			this.red = red;
		}
	}

	/**
	 * 设置 Color 对象中的绿色值。
	 * 
	 * @param green
	 *            Color 对象的绿色值。
	 */
	@DocForService(detail = "Color_green")
	public void setGreen(@ParamForService(detail = "constructor_green") int green) {
		if (green >= 0 && green <= 255) {
			this.green = green;
		}
	}

	/**
	 * 设置 Color 对象中的蓝色值。
	 * 
	 * @param blue
	 *            Color 对象的蓝色值。
	 */
	@DocForService(detail = "Color_blue")
	public void setBlue(@ParamForService(detail = "constructor_blue") int blue) {
		if (blue >= 0 && blue <= 255) {
			this.blue = blue;
		}
	}

	/**
	 * <p>
	 * 因为一个 Windows 颜色只占用 24 位(B G R, 0x00BBGGRR), 所以 GDI 颜色类型使用 int 来表示颜色。
	 * BGR 分别代表三原色中的蓝、绿、红色，每种颜色占用一个字节，故占用共 3 个字节。
	 * </p>
	 * 
	 * @param colorInt
	 *            整数表示的颜色。
	 * @return Color 对象。
	 */
	@DocForService(detail = "Color_from")
	public static Color from(@ParamForService(detail = "Integer_color") int colorInt) {
		Color color;
		if (colorInt < 0) {
			color = new Color(0, 0, 0);
		} else if (colorInt > 16777215) {
			color = new Color(255, 255, 255);
		} else {
			int r = colorInt % 256;
			int g = (colorInt % (256 * 256)) / 256;
			int b = (colorInt / (256 * 256));
			color = new Color(r, g, b);
		}
		return color;
	}

	/**
	 * 将 Color 对象转换为整数表示的颜色格式。
	 * 
	 * @param color
	 *            指定的 Color 对象。
	 * @return
	 * 		返回 Color 对象整型表示的颜色值。
	 */
	@DocForService(detail = "Color_toInt")
	public static int toInt(@ParamForService(detail = "Color_convert") Color color) {
		return color.getRed() + color.getGreen() * 256
				+ color.getBlue() * 256 * 256;
	}

	
	@Override
	@DocForService(detail = "Color_equals")
	public boolean equals(@ParamForService(detail = "object_compare") Object obj) {
		boolean result = false;
		if (obj != null) {
			if (obj == this) {
				result = true;
			} else if (obj instanceof Color) {
				Color color = (Color) obj;

				EqualsBuilder builder = new EqualsBuilder();
				builder.append(red, color.getRed());
				builder.append(green, color.getGreen());
				builder.append(blue, color.getBlue());
				result = builder.isEquals();
			}
		}
		return result;
	}

	/**
	 * 将对象转换为字符串返回。 
	 * <p>
	 * 返回值格式为：Red,Green,Blue
	 */
	@Override
	@DocForService(detail = "Color_toString")
	public String toString() {
		StringBuffer buff = new StringBuffer("");
		buff.append(this.red);
		buff.append(",");
		buff.append(this.green);
		buff.append(",");
		buff.append(this.blue);
		return buff.toString();
	}

	@Override
	@DocForService(detail = "Color_hashCode")
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder(281, 283);
		builder.append(red);
		builder.append(green);
		builder.append(blue);
		return builder.toHashCode();
	}
}
