// Stand-in for taobe.tec.jcc.JChineseConvertor (a Simplified/Traditional Chinese converter that
// can't be had): the conversion is handed on to opencc4j.
package taobe.tec.jcc;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public class JChineseConvertor {

	private static final JChineseConvertor INSTANCE = new JChineseConvertor();

	public static JChineseConvertor getInstance() {
		return INSTANCE;
	}

	// 简体转繁体
	public String s2t(String text) {
		return ZhConverterUtil.toTraditional(text);
	}
}
