/*
 * Holds five string fields for one score line. MultipleHistoryLineItemQuickAdapter shows each
 * field in its own TextView: xn_h in tv_class, yx_xh in tv_num, jhqy_mc in tv_area, tdxlb_mc in
 * tv_type and tdx in tv_line.
 */
package com.solvalia.exam.beans;

public class HistoryLineItem {

    private String xn_h;
    private String yx_xh;
    private String jhqy_mc;
    private String tdxlb_mc;
    private String tdx;

    public String getXn_h() {
        return xn_h;
    }

    public void setXn_h(String xn_h) {
        this.xn_h = xn_h;
    }

    public String getYx_xh() {
        return yx_xh;
    }

    public void setYx_xh(String yx_xh) {
        this.yx_xh = yx_xh;
    }

    public String getJhqy_mc() {
        return jhqy_mc;
    }

    public void setJhqy_mc(String jhqy_mc) {
        this.jhqy_mc = jhqy_mc;
    }

    public String getTdxlb_mc() {
        return tdxlb_mc;
    }

    public void setTdxlb_mc(String tdxlb_mc) {
        this.tdxlb_mc = tdxlb_mc;
    }

    public String getTdx() {
        return tdx;
    }

    public void setTdx(String tdx) {
        this.tdx = tdx;
    }
}
