/*
 * Base for the download models: delete, insert, save and update each hand the model to the
 * matching DbflowBrite call and never call BaseModel's own version.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.velsavan.android.brite.dbflow.DbflowBrite;

public abstract class BaseBriteModel extends BaseModel {

    public BaseBriteModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void delete() {
        DbflowBrite.delete(this);
    }

    @Override
    public void insert() {
        DbflowBrite.insert(this);
    }

    @Override
    public void save() {
        DbflowBrite.save(this);
    }

    @Override
    public void update() {
        DbflowBrite.update(this);
    }
}
