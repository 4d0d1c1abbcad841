package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.entity.Brand;

import java.util.List;

/**
 * Leaves onHide to concrete subclasses.
 */
public abstract class BrandListPage implements BasePage {

    public abstract void showBrands(List<Brand> brands, int page);

    public abstract void setLoading(boolean isLoading);

    /**
     * select says whether the given brand is being selected or deselected.
     */
    public abstract void selectBrand(boolean select, Brand brand);

    public abstract void complete();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

}
