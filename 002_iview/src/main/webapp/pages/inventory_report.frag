<div>Inventory Report</div>
