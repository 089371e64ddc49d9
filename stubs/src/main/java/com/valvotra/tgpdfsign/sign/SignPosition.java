/* Stand-in for the maker's PDF signing engine (tgpdfsign): where and how to place a seal. posX/posY
   are the seal centre in PDF points from the page's lower left corner; posPage is a page number or,
   for Multi and Edges, a list like "1,3-5"; signType is the numeric SignPolicy (1..4). */
package com.valvotra.tgpdfsign.sign;

public class SignPosition {

    private float posX;
    private float posY;
    private String posPage;
    private int signType;
    private boolean addSignTime;
    private String detailUrl;

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public String getPosPage() {
        return posPage;
    }

    public void setPosPage(String posPage) {
        this.posPage = posPage;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public boolean isAddSignTime() {
        return addSignTime;
    }

    public void setAddSignTime(boolean addSignTime) {
        this.addSignTime = addSignTime;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
