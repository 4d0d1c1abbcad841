package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.entity.Brand;

import java.util.List;

/**
 * Leaves onHide to concrete subclasses.
 */
public abstract class BrandListPage implements BasePage {

    public abstract void showBrands(List<Brand> brands, int totalCount);

    public abstract void setLoading(boolean manager);

    /**
     * manager says whether the given brand is taken out of the list (manager mode). The list is
     * redrawn either way.
     */
    public abstract void selectBrand(boolean manager, Brand brand);

    public abstract void complete();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

}
