/*
 * Simple XML root for a WCMDOCUMENTS element whose WCMDOCUMENT children sit directly under it,
 * with no wrapping list tag, and are each parsed into an AnnouncementDocXmlBean.
 */
package com.allenex.app.xjaccountant.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "WCMDOCUMENTS", strict = false)//注解Root，里面name就是第一个根节点名称
public class AnnouncementXmlBean  implements Serializable {

    //注解ElementList 表示列表
    @ElementList(entry = "WCMDOCUMENT",inline = true)  //inline 不需要外层列表标签
    private ArrayList<AnnouncementDocXmlBean> xmlBeanArrayList;

    /**
     * Returns the parsed list itself, not a copy.
     */
    public ArrayList<AnnouncementDocXmlBean> getXmlBeanArrayList() {
        return xmlBeanArrayList;
    }

    public void setXmlBeanArrayList(ArrayList<AnnouncementDocXmlBean> xmlBeanArrayList) {
        this.xmlBeanArrayList = xmlBeanArrayList;
    }
}
