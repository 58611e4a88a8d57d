/*
 * Plain data holder for one income or expenditure record: when it was created, a carbon amount, a
 * top-level and a second-level operation type each kept as a code and a name, and an int type. It
 * has no logic. The empty constructor leaves strings null and numbers 0 for setters to fill, while
 * the full constructor sets every field.
 */
package com.mitebex.pedometer.entity;

public class IncomeExpenditureEntity {
    private String createTime;
    private double carbonSum;
    private String operationTypeChildName;//二级标题名称
    private String operationTypeChild;//二级标题
    private String operationType;
    private String operationTypeName;

    /**
     * An int whose meaning is given by whoever builds the record; this class attaches none.
     */
    private int type;


    public IncomeExpenditureEntity() {
    }


    /**
     * Argument order is second-level name before second-level code, then top-level code before its
     * name, then type; swapped strings compile without error.
     */
    public IncomeExpenditureEntity(String createTime, double carbonSum, String
            operationTypeChildName, String operationTypeChild, String operationType, String operationTypeName, int type) {
        this.createTime = createTime;
        this.carbonSum = carbonSum;
        this.operationTypeChildName = operationTypeChildName;
        this.operationTypeChild = operationTypeChild;
        this.operationType = operationType;
        this.operationTypeName = operationTypeName;
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getCarbonSum() {
        return carbonSum;
    }

    public void setCarbonSum(double carbonSum) {
        this.carbonSum = carbonSum;
    }

    public String getOperationTypeChildName() {
        return operationTypeChildName;
    }

    public void setOperationTypeChildName(String operationTypeChildName) {
        this.operationTypeChildName = operationTypeChildName;
    }

    public String getOperationTypeChild() {
        return operationTypeChild;
    }

    public void setOperationTypeChild(String operationTypeChild) {
        this.operationTypeChild = operationTypeChild;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getOperationTypeName() {
        return operationTypeName;
    }

    public void setOperationTypeName(String operationTypeName) {
        this.operationTypeName = operationTypeName;
    }

    @Override
    public String toString() {
        // Only createTime, carbonSum, the second-level name and code, and type appear in the
        // output.
        return "IncomeExpenditureEntity{" +
                "createTime='" + createTime + '\'' +
                ", carbonSum=" + carbonSum +
                ", operationTypeChildName='" + operationTypeChildName + '\'' +
                ", operationTypeChild='" + operationTypeChild + '\'' +
                ", type=" + type +
                '}';
    }
}
