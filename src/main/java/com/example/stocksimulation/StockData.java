/*
 * Plain holder for one saved holding: stock ID, shares held and holding cost.
 */
package com.example.stocksimulation;

public class StockData {
    public String ID; //股票ID
    public int HoldNum; //股票持股数量
    public int Cost; //股票持有成本

    StockData(String id, int holdnum, int cost){
        this.ID = id;
        this.HoldNum = holdnum;
        this.Cost = cost;
    }
}
