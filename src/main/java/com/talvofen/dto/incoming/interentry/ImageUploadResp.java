/*
 * Holds the result of one document upload. success stores the address in addr, then sets the
 * inherited status to SUCCESS and returns the object cast back to this type.
 */
package com.talvofen.dto.incoming.interentry;

import com.talvofen.libs.incoming.interentry.InComingStatus;

public class ImageUploadResp extends BaseResp {

    public String addr;

    public ImageUploadResp success(String addr) {
        this.addr=addr;
       return (ImageUploadResp)withErr(InComingStatus.SUCCESS);
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
