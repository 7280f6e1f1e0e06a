/*
 * Models one configurable option of a product, such as a picker or text input, with its
 * identifiers, name, type text, required flag, min and max selection text and the list of
 * OptionValue entries it offers. It tracks the chosen value either as a single selectedOptionValue
 * with a selectedValuePosition or as a list of selectedOptionValues, where
 * addOrRemoveSelectedOptionValue toggles a value by name. The constructor sets the GENERAL_PICKER
 * type, position -1 and no dynamic pricing, and the add methods create their lists when they find
 * them null.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

public class ProductOption {

    private String alias;
    private boolean isRequired;
    /**
     * Selection limits are kept as strings and default to the empty string, not to a number.
     */
    private String maxSelection = "";
    private String minSelection = "";
    private String name;
    private String optionId;
    private String productOptionId;
    private String type;

    // Custom Option
    private boolean isCustomOption;
    private boolean isRemoveRequiredStar;

    /**
     * Returns null until addSelectedOptionValue or addOrRemoveSelectedOptionValue has run once,
     * since the list is created only there.
     */
    public List<OptionValue> getSelectedOptionValues() {
        return selectedOptionValues;
    }

    public OptionValue getSelectedOptionValue() {
        return selectedOptionValue;
    }

    public void setSelectedOptionValue(OptionValue selectedOptionValue) {
        this.selectedOptionValue = selectedOptionValue;
    }

    /**
     * The list and the single selected value are kept separately; no method here updates one when
     * the other changes.
     */
    private List<OptionValue> selectedOptionValues;
    private OptionValue selectedOptionValue;

    private boolean dynamicPricing = false;
    private OptionType optionType;
    /**
     * Starts at -1, below any valid list index, and changes only through setSelectedValuePosition.
     */
    private int selectedValuePosition;

    private List<OptionValue> optionValues = new ArrayList<>();

    public ProductOption(){
        this.optionType = OptionType.GENERAL_PICKER;
        this.selectedValuePosition = -1;
        this.dynamicPricing = false;
    }

    public enum OptionType {
        TEXT_INPUT,
        RADIO_BUTTON,
        CHECK_BOX,
        GENERAL_PICKER,
        DATE_TIME_PICKER,
        DATE,
        IMAGE
    }

    public void setOptionType(OptionType optionType) {
        this.optionType = optionType;
    }

    public boolean isCustomOption() {
        return isCustomOption;
    }

    public void setCustomOption(boolean customOption) {
        isCustomOption = customOption;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Recreates the list if setOptionValues was given null, so adding never meets a null list.
     */
    public void addOptionValue(OptionValue optionValue) {
        if (optionValues == null) {
            optionValues = new ArrayList<>();
        }

        optionValues.add(optionValue);
    }

    public void setOptionValues(List<OptionValue> optionValues) {
        this.optionValues = optionValues;
    }

    public List<OptionValue> getOptionValues() {
        return optionValues;
    }


    public void setMinSelection(String minSelection) {
        this.minSelection = minSelection;
    }

    public void setMaxSelection(String maxSelection) {
        this.maxSelection = maxSelection;
    }

    /**
     * Appends without checking names, so the same value can be added twice, unlike
     * addOrRemoveSelectedOptionValue.
     */
    public void addSelectedOptionValue(OptionValue selectedOptionValue) {
        if (this.selectedOptionValues == null) {
            this.selectedOptionValues = new ArrayList<>();
        }

        this.selectedOptionValues.add(selectedOptionValue);
    }

    /**
     * Toggles by name: with Red and Blue selected, a value named Red removes the first entry named
     * Red, while one named Green is appended. Matching compares names only, so a different
     * OptionValue object with the same name still removes the stored one.
     */
    public void addOrRemoveSelectedOptionValue(OptionValue selectedOptionValue) {
        if (this.selectedOptionValues == null) {
            this.selectedOptionValues = new ArrayList<>();
        }

        for (OptionValue optionValue: this.selectedOptionValues) {
            if (selectedOptionValue.getName().equals(optionValue.getName())) {
                this.selectedOptionValues.remove(optionValue);
                // Returning right after the removal ends the for-each loop before it advances over
                // the changed list, which could otherwise throw ConcurrentModificationException.
                return;
            }
        }

        this.selectedOptionValues.add(selectedOptionValue);
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getMinSelection() {
        return minSelection;
    }

    public String getMaxSelection() {
        return maxSelection;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Derived from isRequired rather than stored, so setRequired controls both getters.
     */
    public Boolean getOptional() {
        return !isRequired;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setProductOptionId(String productOptionId) {
        this.productOptionId = productOptionId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }


    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean isRequired() {
        return isRequired;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getProductOptionId() {
        return productOptionId;
    }


    public void setRequired(boolean required) {
        isRequired = required;
    }

    public OptionType getOptionType() {
        return optionType;
    }

    public int getSelectedValuePosition() {
        return selectedValuePosition;
    }

    public void setSelectedValuePosition(int selectedValuePosition) {
        this.selectedValuePosition = selectedValuePosition;
    }

    public boolean isDynamicPricing() {
        return dynamicPricing;
    }

    public void setDynamicPricing(boolean dynamicPricing) {
        this.dynamicPricing = dynamicPricing;
    }
}
