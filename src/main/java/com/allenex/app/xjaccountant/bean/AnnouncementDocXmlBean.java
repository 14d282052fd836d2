/*
 * Simple XML mapping for one WCMDOCUMENT element: its PROPERTIES child becomes the item bean, and
 * strict = false lets other children and attributes be skipped during parsing.
 */
package com.allenex.app.xjaccountant.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "WCMDOCUMENT",strict = false)
public class AnnouncementDocXmlBean implements Serializable {
    //第二个根标签 符号   @Root(name = "根标签名称"，strict解析方式)
    @Element(name = "PROPERTIES")
    private AnnouncementItemXmlBean itemXmlBean;


    public AnnouncementItemXmlBean getItemXmlBean() {
        return itemXmlBean;
    }

    public void setItemXmlBean(AnnouncementItemXmlBean itemXmlBean) {
        this.itemXmlBean = itemXmlBean;
    }
}
