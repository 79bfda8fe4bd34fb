<div>PS Inventory Report</div>
