/*
 * When convert/date is true, registers a DateConverter with commons-beanutils ConvertUtils for
 * java.util.Date, so later ConvertUtils conversions to Date use it.
 */
package com.sx.conf;

import com.sx.convert.DateConverter;

import java.util.Date;

import org.apache.commons.beanutils.ConvertUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConvertConfig implements SxConfig {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    public boolean initSxConfig() {
        ReadXml rx = new ReadXml(SysConfig.getSX_APP_CONFIG_PATH());
        
        final  String convert = rx.read("convert" ,"date");
        
        // Putting the literal first makes a missing value simply compare false.
        if("true".equalsIgnoreCase(convert)){
            logger.info("the convert date config is true,registe DateConvert...");
            final DateConverter converter = new DateConverter();
            ConvertUtils.register(converter, Date.class);
        }
        
        return true ;
    }

}
