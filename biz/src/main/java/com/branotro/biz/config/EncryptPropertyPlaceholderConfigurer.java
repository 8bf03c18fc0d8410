/*
 * Spring placeholder configurer that passes each property value read from the properties files
 * through convertProperty. Names listed in encryptPropNames are decrypted with DesUtil.decrypt,
 * and all other values are returned unchanged.
 */
package com.branotro.biz.config;

import com.branotro.biz.utils.DesUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

/**
 * 该类配置在配置文件中标明哪些属性是加密的，进行解密
 *
 */
public class EncryptPropertyPlaceholderConfigurer extends PropertyPlaceholderConfigurer {

	private static final Logger log = LoggerFactory.getLogger(EncryptPropertyPlaceholderConfigurer.class);
	/**
	 * Exact, case-sensitive property names whose stored values are DES-encrypted; a name not
	 * listed here is returned as read.
	 */
	private String[] encryptPropNames = {
			"db1.driverClassName",
			"db1.url",
			"db1.username",
			"db1.password",
			"db2.driverClassName",
			"db2.url",
			"db2.username",
			"db2.password",
	};

	//properties里的属性被读取的时候会走该方法，加密的属性返回解密后的值
	@Override
	protected String convertProperty(String propertyName, String propertyValue) {
		// Only listed names reach DesUtil.decrypt, so plain values elsewhere are never passed to
		// it.
		if (isEncryptProp(propertyName)) {
			return DesUtil.decrypt(propertyValue);
		} else {
			return propertyValue;
		}
	}
	//判断properties的key是是否加密
	private boolean isEncryptProp(String propertyName) {
		// Linear scan using equals; a null propertyName matches nothing and yields false.
		for (String encryptName : encryptPropNames) {
			if(encryptName.equals(propertyName)){
				return true;
			}
		}
		return false;
	}

	public static void main(String[] args) throws Exception {
        System.out.println(DesUtil.decrypt("0tvJ4k+EKK+wjgo3K1eWjV/8dNuut9qcJAGyPYyyLIDTAp0s9lgxq5X2Jp/Tm2AfcEn7dgldu10lqed1G4eax6hxjwa3tE7l"));
        System.out.println(DesUtil.decrypt("0tvJ4k+EKK+wjgo3K1eWjV/8dNuut9qcJAGyPYyyLIDTAp0s9lgxq5X2Jp/Tm2AfcEn7dgldu10lqed1G4eax6hxjwa3tE7l"));
        System.out.println(DesUtil.encrypt("jdbc:sqlserver://10.167.71.202:1433;DatabaseName=DW_BuyCoorCockpit_UAT"));
	}

}
