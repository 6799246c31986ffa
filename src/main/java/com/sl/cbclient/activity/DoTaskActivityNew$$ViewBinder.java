/*
 * Binds the views of DoTaskActivityNew's layout to its fields and releases them again, through
 * ButterKnife. bind looks up each required view by id and casts it to its field's type. unbind
 * sets the same fields back to null.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sl.cbclient.R;

/**
 * Each bind statement must name an id that exists in the layout given by
 * DoTaskActivityNew.getLayoutId, and that view must be castable to the field's declared type.
 */
public class DoTaskActivityNew$$ViewBinder implements ViewBinder<DoTaskActivityNew> {

	/**
	 * findRequiredView throws if the id is missing from source, and castView throws if the view
	 * has the wrong class. A layout change that drops or retypes any of these views therefore
	 * fails here at startup, not later with a null field.
	 */
	public void bind(final Finder finder, final DoTaskActivityNew target, Object source) {

		// The quoted description appears only in ButterKnife's error message. It need not match
		// the Java field name, as with cancelButton, which is reported as 'cancle_task'.
		target.cancelButton = finder.castView(finder.findRequiredView(source,
				R.id.cancle_task, "field 'cancle_task'"), R.id.cancle_task,
				"field 'cancle_task'");

		target.searchLayout = finder.castView(finder.findRequiredView(source,
				R.id.searchLayout, "field 'searchLayout'"), R.id.searchLayout,
				"field 'searchLayout'");

		target.header = finder.castView(finder.findRequiredView(source, R.id.header,
				"field 'header'"), R.id.header, "field 'header'");

		target.warnText = finder.castView(finder.findRequiredView(source, R.id.warn_str,
				"field 'warn_str'"), R.id.warn_str, "field 'warn_str'");

		// The error text says 'localAddress' while the field is localAddressLayout. Search by id,
		// not by this text, when tracing a binding failure.
		target.localAddressLayout = finder.castView(finder.findRequiredView(source,
				R.id.address, "field 'localAddress'"), R.id.address,
				"field 'localAddress'");

		target.nameLayout = finder.castView(finder.findRequiredView(source,
				R.id.namelayout, "field 'namelayout'"), R.id.namelayout,
				"field 'namelayout'");

		// missionTypeText is bound to R.id.missionType but reported as 'misType' in errors.
		target.missionTypeText = finder.castView(finder.findRequiredView(source,
				R.id.missionType, "field 'misType'"), R.id.missionType,
				"field 'misType'");

		target.copyButton = finder.castView(finder.findRequiredView(source, R.id.copy,
				"field 'copy'"), R.id.copy, "field 'copy'");

		target.integralTaskImage = finder.castView(finder.findRequiredView(source,
				R.id.integral_task_image, "field 'integral_task_image'"),
				R.id.integral_task_image, "field 'integral_task_image'");

		target.shotButton = finder.castView(finder.findRequiredView(source, R.id.do_task_shot,
				"field 'do_task_shot'"), R.id.do_task_shot,
				"field 'do_task_shot'");

		target.priceLayout = finder.castView(finder.findRequiredView(source, R.id.price,
				"field 'price'"), R.id.price, "field 'price'");

		target.needWarning = finder.castView(finder.findRequiredView(source, R.id.needwarning,
				"field 'needwarning'"), R.id.needwarning, "field 'needwarning'");

		target.shopName = finder.castView(finder.findRequiredView(source, R.id.shop_name,
				"field 'shop_name'"), R.id.shop_name, "field 'shop_name'");

		target.searchKeyName = finder.castView(finder.findRequiredView(source,
				R.id.searchkey_name, "field 'searchkey_name'"),
				R.id.searchkey_name, "field 'searchkey_name'");

		target.todo = finder.castView(finder.findRequiredView(source, R.id.todo,
				"field 'todo'"), R.id.todo, "field 'todo'");

		target.typeLayout = finder.castView(
				finder.findRequiredView(source, R.id.type, "field 'type'"), R.id.type,
				"field 'type'");

		target.classify = finder.castView(
				finder.findRequiredView(source, R.id.classify, "field 'classify'"),
				R.id.classify, "field 'classify'");

		target.sortLayout = finder.castView(finder.findRequiredView(source,
				R.id.sortLayout, "field 'sortLayout'"), R.id.sortLayout,
				"field 'sortLayout'");

		target.submitButton = finder.castView(
				finder.findRequiredView(source, R.id.submit, "field 'submit'"), R.id.submit,
				"field 'submit'");

		target.pdPrice = finder.castView(finder.findRequiredView(source, R.id.pdprice,
				"field 'pdprice'"), R.id.pdprice, "field 'pdprice'");

		target.shopAddress = finder.castView(finder.findRequiredView(source, R.id.shopAddress,
				"field 'shopAddress'"), R.id.shopAddress, "field 'shopAddress'");

		target.searchKey = finder.castView(
				finder.findRequiredView(source, R.id.searchkey, "field 'searchkey'"),
				R.id.searchkey, "field 'searchkey'");

		target.nameCopyButton = finder.castView(finder.findRequiredView(source,
				R.id.namecopy, "field 'namecopy'"), R.id.namecopy,
				"field 'namecopy'");

		target.backButton = finder.castView(finder.findRequiredView(source,
				R.id.do_task_back, "field 'do_task_back'"), R.id.do_task_back,
				"field 'do_task_back'");

		target.sortText = finder.castView(
				finder.findRequiredView(source, R.id.sortStr, "field 'sortStr'"),
				R.id.sortStr, "field 'sortStr'");

		// The grid that holds the screenshot slots comes from R.id.image_style. The activity
		// resizes and fills it after binding.
		target.gridView = finder.castView(
				finder.findRequiredView(source, R.id.image_style, "field 'gridView'"),
				R.id.image_style, "field 'gridView'");

		target.priceRange = finder.castView(
				finder.findRequiredView(source, R.id.pricepart, "field 'pricepart'"),
				R.id.pricepart, "field 'pricepart'");

		target.integralTaskName = finder.castView(finder.findRequiredView(source,
				R.id.integral_task_name, "field 'integral_task_name'"),
				R.id.integral_task_name, "field 'integral_task_name'");

		target.name2Key = finder.castView(
				finder.findRequiredView(source, R.id.name2key, "field 'name2key'"),
				R.id.name2key, "field 'name2key'");

		target.resetImage = finder.castView(finder.findRequiredView(source,
				R.id.do_task_resetImage, "field 'do_task_resetImage'"),
				R.id.do_task_resetImage, "field 'do_task_resetImage'");

	}

	/**
	 * Pairs with bind: every field assigned there is cleared here, so the target stops holding its
	 * views after unbinding.
	 */
	@Override
	public void unbind(DoTaskActivityNew target) {

		// A field added to bind needs a matching null assignment in this method, or the view stays
		// referenced.
		target.cancelButton = null;
		target.searchLayout = null;
		target.header = null;
		target.warnText = null;
		target.localAddressLayout = null;
		target.nameLayout = null;
		target.missionTypeText = null;
		target.copyButton = null;
		target.integralTaskImage = null;
		target.shotButton = null;
		target.priceLayout = null;
		target.needWarning = null;
		target.shopName = null;
		target.searchKeyName = null;
		target.todo = null;
		target.typeLayout = null;
		target.classify = null;
		target.sortLayout = null;
		target.submitButton = null;
		target.pdPrice = null;
		target.shopAddress = null;
		target.searchKey = null;
		target.nameCopyButton = null;
		target.backButton = null;
		target.sortText = null;
		target.gridView = null;
		target.priceRange = null;
		target.integralTaskName = null;
		target.name2Key = null;
		target.resetImage = null;

	}

}
